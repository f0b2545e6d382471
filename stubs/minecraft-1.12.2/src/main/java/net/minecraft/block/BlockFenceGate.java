// Stand-in for Minecraft 1.12.2's BlockFenceGate: a block type vehicles check for.
package net.minecraft.block;

public class BlockFenceGate extends Block
{
    public BlockFenceGate(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
