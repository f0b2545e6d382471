// Stand-in for Minecraft 1.12.2's BlockFence: a block type vehicles check for.
package net.minecraft.block;

public class BlockFence extends Block
{
    public BlockFence(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
