// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer: the server's end of a player's connection.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer implements INetHandler
{
    public final NetworkManager field_147371_a;
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(NetworkManager networkManager, EntityPlayerMP player)
    {
        this.field_147371_a = networkManager;
        this.field_147369_b = player;
        networkManager.func_150719_a(this);
        player.field_71135_a = this;
    }

    public void func_147359_a(Packet<?> packet)
    {
        // In this stub the other end's handler processes the packet at once, in this thread,
        // rather than over a network channel.
        this.field_147371_a.func_179290_a(packet);
    }
}
