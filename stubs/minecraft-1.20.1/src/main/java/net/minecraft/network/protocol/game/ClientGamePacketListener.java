// Stand-in for Minecraft 1.20.1's ClientGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Declares only five handlers, far fewer than Minecraft's listener.
 */
public interface ClientGamePacketListener extends PacketListener
{
    /** handleCustomPayload */
    void m_7413_(ClientboundCustomPayloadPacket packet);

    void handleBlockUpdate(ClientboundBlockUpdatePacket packet);

    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

    void handleContainerSetData(ClientboundContainerSetDataPacket packet);

    void handleUpdateRecipes(ClientboundUpdateRecipesPacket packet);
}
