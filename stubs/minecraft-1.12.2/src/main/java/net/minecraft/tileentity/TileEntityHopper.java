// Stand-in for Minecraft 1.12.2's TileEntityHopper: a hopper.
package net.minecraft.tileentity;

public class TileEntityHopper extends TileEntity
{
}
