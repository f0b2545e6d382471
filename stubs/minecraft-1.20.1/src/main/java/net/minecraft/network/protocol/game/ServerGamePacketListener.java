// Stand-in for Minecraft 1.20.1's ServerGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Holds two handlers, while Minecraft's interface has one for each serverbound game packet.
 */
public interface ServerGamePacketListener extends PacketListener
{
    /** handleCustomPayload */
    void m_7423_(ServerboundCustomPayloadPacket packet);

    void handleContainerButtonClick(ServerboundContainerButtonClickPacket packet);
}
