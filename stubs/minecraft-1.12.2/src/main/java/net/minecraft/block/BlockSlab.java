// Stand-in for Minecraft 1.12.2's BlockSlab: a block type vehicles check for.
package net.minecraft.block;

public class BlockSlab extends Block
{
    public BlockSlab(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
