// Stand-in for Minecraft 1.20.1's ClientboundEntityEventPacket: the client copy of the entity handles the event byte.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundEntityEventPacket(int entityId, byte eventId) implements Packet<ClientGamePacketListener>
{
    @Override
    public void m_5797_(ClientGamePacketListener listener)
    {
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(this.entityId);
        if(entity != null)
            entity.m_7822_(this.eventId);
    }
}
