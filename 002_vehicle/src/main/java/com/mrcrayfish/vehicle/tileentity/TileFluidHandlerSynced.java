/*
 * Sends a fluid tile's whole saved tag to the clients on demand. syncToClient marks the tile
 * changed and, on the server, requests a block update. The update packet carries the full written
 * tag, and the client loads it through onDataPacket.
 */
package com.mrcrayfish.vehicle.tileentity;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraftforge.fluids.capability.TileFluidHandler;

/**
 * A fluid tile entity whose whole tag goes to the clients whenever it changes.
 */
public class TileFluidHandlerSynced extends TileFluidHandler
{
    public void syncToClient()
    {
        this.func_70296_d();
        // Skipped with no world or on the client side, though the tile is still marked changed.
        if(this.field_145850_b != null && !this.field_145850_b.field_72995_K)
        {
            IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
            // Passing the same state as old and new sends an update without changing the block.
            this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
        }
    }

    @Override
    public NBTTagCompound func_189517_E_()
    {
        return this.func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_()
    {
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt)
    {
        this.func_145839_a(pkt.func_148857_g());
    }
}
