// Stand-in for Minecraft 1.12.2's NetHandlerPlayClient: the client's end; applies block and tile entity updates to the client world.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketBlockChange;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class NetHandlerPlayClient implements INetHandler
{
    private final NetworkManager field_147302_e;

    public NetHandlerPlayClient(NetworkManager networkManager)
    {
        this.field_147302_e = networkManager;
        networkManager.func_150719_a(this);
    }

    public NetworkManager func_147298_b()
    {
        return this.field_147302_e;
    }

    public void func_147297_a(Packet<?> packet)
    {
        this.field_147302_e.func_179290_a(packet);
    }

    public void func_147234_a(SPacketBlockChange packet)
    {
        // No hop to the client thread is made first, unlike the public handler, which queues the
        // packet when called off that thread.
        Minecraft.func_71410_x().field_71441_e.func_180501_a(packet.func_179827_b(), packet.field_148883_d, 3);
    }

    public void func_147273_a(SPacketUpdateTileEntity packet)
    {
        TileEntity tileEntity = Minecraft.func_71410_x().field_71441_e.func_175625_s(packet.func_179823_a());
        if(tileEntity != null)
            tileEntity.onDataPacket(this.field_147302_e, packet);
    }
}
