// Stand-in for Minecraft 1.20.1's ServerboundPlayerCommandPacket: only the open-inventory command, which opens a ridden vehicle's own inventory screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.HasCustomInventoryScreen;

public record ServerboundPlayerCommandPacket(Action action) implements Packet<ServerGamePacketListener>
{
    @Override
    public void m_5797_(ServerGamePacketListener listener)
    {
        ServerPlayer player = ((ServerGamePacketListenerImpl) listener).f_9743_;
        if(this.action == Action.OPEN_INVENTORY && player.m_20202_() instanceof HasCustomInventoryScreen screen)
            screen.m_213583_(player);
    }

    public enum Action
    {
        OPEN_INVENTORY
    }
}
