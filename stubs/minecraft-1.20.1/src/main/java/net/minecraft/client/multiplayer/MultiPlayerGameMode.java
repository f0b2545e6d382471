// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: the client's actions sent to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;

public class MultiPlayerGameMode
{
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection)
    {
        this.connection = connection;
    }

    /** handleInventoryButtonClick */
    public void m_105208_(int containerId, int buttonId)
    {
        this.connection.send(new ServerboundContainerButtonClickPacket(containerId, buttonId));
    }
}
