// Stand-in for Minecraft 1.12.2's BlockStairs: a block type vehicles check for.
package net.minecraft.block;

public class BlockStairs extends Block
{
    public BlockStairs(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
