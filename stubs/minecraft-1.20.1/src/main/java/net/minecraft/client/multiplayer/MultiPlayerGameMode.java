// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: the client's actions sent to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode
{
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection)
    {
        this.connection = connection;
    }

    /** handleInventoryMouseClick: applied to the client's menu and sent to the server's */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player)
    {
        if(player.f_36096_.f_38840_ != containerId)
            return;
        player.f_36096_.m_150399_(slotId, button, type, player);
        this.connection.send(new ServerboundContainerClickPacket(containerId, slotId, button, type));
    }

    /** handleInventoryButtonClick */
    public void m_105208_(int containerId, int buttonId)
    {
        this.connection.send(new ServerboundContainerButtonClickPacket(containerId, buttonId));
    }
}
