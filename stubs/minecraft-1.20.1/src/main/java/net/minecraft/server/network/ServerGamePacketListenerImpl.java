// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection on the server.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkHooks;

public class ServerGamePacketListenerImpl implements ServerGamePacketListener
{
    /** connection */
    public final Connection f_9742_;
    /** player */
    public ServerPlayer f_9743_;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player)
    {
        this.server = server;
        this.f_9742_ = connection;
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    /** send */
    public void m_9829_(Packet<?> packet)
    {
        this.f_9742_.m_129512_(packet);
    }

    @Override
    public void m_7423_(ServerboundCustomPayloadPacket packet)
    {
        NetworkHooks.onCustomPayload(packet.identifier(), packet.data(), NetworkDirection.PLAY_TO_SERVER, this.f_9743_);
    }

    @Override
    public void handleContainerButtonClick(ServerboundContainerButtonClickPacket packet)
    {
        AbstractContainerMenu menu = this.f_9743_.f_36096_;
        // Minecraft first moves the packet onto the server thread and ignores clicks from a
        // spectator, and this stub does neither.
        if(menu != null && menu.f_38840_ == packet.containerId() && menu.m_6875_(this.f_9743_) && menu.m_6366_(this.f_9743_, packet.buttonId()))
            menu.m_38946_();
    }
}
