// Stand-in for Minecraft 1.12.2's BlockDoor: a block type vehicles check for.
package net.minecraft.block;

public class BlockDoor extends Block
{
    public BlockDoor(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
