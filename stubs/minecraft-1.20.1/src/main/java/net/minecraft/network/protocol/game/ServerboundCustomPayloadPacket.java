// Stand-in for Minecraft 1.20.1's ServerboundCustomPayloadPacket: a channel name and its bytes, sent to the server.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public record ServerboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) implements Packet<ServerGamePacketListener>
{
    @Override
    public void m_5797_(ServerGamePacketListener listener)
    {
        listener.m_7423_(this);
    }
}
