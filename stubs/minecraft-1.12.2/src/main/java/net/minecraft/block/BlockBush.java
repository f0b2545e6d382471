// Stand-in for Minecraft 1.12.2's BlockBush: a plant block.
package net.minecraft.block;

public class BlockBush extends Block
{
    public BlockBush(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
