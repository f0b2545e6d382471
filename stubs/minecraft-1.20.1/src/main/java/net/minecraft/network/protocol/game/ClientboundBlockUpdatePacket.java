// Stand-in for Minecraft 1.20.1's ClientboundBlockUpdatePacket: a block state change sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState blockState) implements Packet<ClientGamePacketListener>
{
    @Override
    public void m_5797_(ClientGamePacketListener listener)
    {
        listener.handleBlockUpdate(this);
    }
}
