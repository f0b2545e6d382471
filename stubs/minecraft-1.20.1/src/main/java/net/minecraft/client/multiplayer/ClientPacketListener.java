// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client end of the connection to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkHooks;

/**
 * Each handler runs on the calling thread, whereas the game's handlers first hand the packet over
 * to the client's main thread.
 */
public class ClientPacketListener implements ClientGamePacketListener
{
    private final Connection connection;

    public ClientPacketListener(Connection connection)
    {
        this.connection = connection;
    }

    public void send(Packet<?> packet)
    {
        this.connection.m_129512_(packet);
    }

    @Override
    public void m_7413_(ClientboundCustomPayloadPacket packet)
    {
        NetworkHooks.onCustomPayload(packet.identifier(), packet.data(), NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @Override
    public void handleBlockUpdate(ClientboundBlockUpdatePacket packet)
    {
        Minecraft.m_91087_().f_91073_.m_7731_(packet.pos(), packet.blockState(), 19);
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet)
    {
        BlockEntity blockEntity = Minecraft.m_91087_().f_91073_.m_7702_(packet.m_131703_());
        if(blockEntity != null)
            blockEntity.onDataPacket(this.connection, packet);
    }

    @Override
    public void handleContainerSetData(ClientboundContainerSetDataPacket packet)
    {
        AbstractContainerMenu menu = Minecraft.m_91087_().f_91074_.f_36096_;
        if(menu != null && menu.f_38840_ == packet.containerId())
            menu.m_7511_(packet.id(), packet.value());
    }

    @Override
    public void handleUpdateRecipes(ClientboundUpdateRecipesPacket packet)
    {
        // Only the recipe manager is refilled, whereas the game also updates the recipe book's
        // search data.
        Minecraft.m_91087_().f_91073_.m_7465_().m_44024_(packet.m_132644_());
    }
}
