// Stand-in for Minecraft 1.12.2's BlockPane: a block type vehicles check for.
package net.minecraft.block;

public class BlockPane extends Block
{
    public BlockPane(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
