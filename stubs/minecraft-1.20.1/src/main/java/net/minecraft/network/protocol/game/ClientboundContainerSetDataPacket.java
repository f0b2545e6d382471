// Stand-in for Minecraft 1.20.1's ClientboundContainerSetDataPacket: one data value of an open menu.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundContainerSetDataPacket(int containerId, int id, int value) implements Packet<ClientGamePacketListener>
{
    @Override
    public void m_5797_(ClientGamePacketListener listener)
    {
        listener.handleContainerSetData(this);
    }
}
