// Stand-in for Minecraft 1.20.1's ClientboundCustomPayloadPacket: a channel name and its bytes, sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public record ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) implements Packet<ClientGamePacketListener>
{
    @Override
    public void m_5797_(ClientGamePacketListener listener)
    {
        listener.m_7413_(this);
    }
}
