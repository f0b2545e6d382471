// Stand-in for Minecraft 1.12.2's TileEntityChest: a single chest's size.
package net.minecraft.tileentity;

public class TileEntityChest extends TileEntity
{
    public int func_70302_i_()
    {
        return 27;
    }
}
