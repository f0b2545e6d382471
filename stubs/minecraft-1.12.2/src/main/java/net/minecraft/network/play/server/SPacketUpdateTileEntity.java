// Stand-in for Minecraft 1.12.2's SPacketUpdateTileEntity: a tile entity's tag sent to a client (copied, as if sent).
package net.minecraft.network.play.server;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.util.math.BlockPos;

public class SPacketUpdateTileEntity implements Packet<NetHandlerPlayClient>
{
    private final BlockPos blockPos;
    private final int tileEntityType;
    private final NBTTagCompound nbt;

    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound compound)
    {
        this.blockPos = pos;
        this.tileEntityType = type;
        // Copies the tag here and again on read, while Minecraft keeps the passed tag and returns
        // that same object.
        this.nbt = compound.func_74737_b();
    }

    public BlockPos func_179823_a()
    {
        return this.blockPos;
    }

    public int func_148853_f()
    {
        return this.tileEntityType;
    }

    public NBTTagCompound func_148857_g()
    {
        return this.nbt.func_74737_b();
    }

    @Override
    public void func_148833_a(NetHandlerPlayClient handler)
    {
        handler.func_147273_a(this);
    }
}
