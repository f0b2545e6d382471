// Stand-in for Minecraft 1.12.2's BlockWall: a block type vehicles check for.
package net.minecraft.block;

public class BlockWall extends Block
{
    public BlockWall(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
