// Stand-in for Minecraft 1.12.2's BlockTrapDoor: a block type vehicles check for.
package net.minecraft.block;

public class BlockTrapDoor extends Block
{
    public BlockTrapDoor(net.minecraft.block.material.Material material)
    {
        super(material);
    }
}
