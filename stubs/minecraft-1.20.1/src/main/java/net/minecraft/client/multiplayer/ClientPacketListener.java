// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client end of the connection to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkHooks;

public class ClientPacketListener implements ClientGamePacketListener
{
    private final Connection connection;

    public ClientPacketListener(Connection connection)
    {
        this.connection = connection;
    }

    public void send(Packet<?> packet)
    {
        this.connection.m_129512_(packet);
    }

    @Override
    public void m_7413_(ClientboundCustomPayloadPacket packet)
    {
        NetworkHooks.onCustomPayload(packet.identifier(), packet.data(), NetworkDirection.PLAY_TO_CLIENT, null);
    }
}
