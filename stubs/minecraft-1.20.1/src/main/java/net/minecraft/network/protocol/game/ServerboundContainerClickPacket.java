// Stand-in for Minecraft 1.20.1's ServerboundContainerClickPacket: the server applies the click to the player's open menu.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.ClickType;

public record ServerboundContainerClickPacket(int containerId, int slotNum, int buttonNum, ClickType clickType) implements Packet<ServerGamePacketListener>
{
    @Override
    public void m_5797_(ServerGamePacketListener listener)
    {
        ServerPlayer player = ((ServerGamePacketListenerImpl) listener).f_9743_;
        // Minecraft also rejects bad slot indexes and broadcasts the menu's changes after the
        // click, and this stub does neither.
        if(player.f_36096_.f_38840_ == this.containerId && player.f_36096_.m_6875_(player))
            player.f_36096_.m_150399_(this.slotNum, this.buttonNum, this.clickType, player);
    }
}
