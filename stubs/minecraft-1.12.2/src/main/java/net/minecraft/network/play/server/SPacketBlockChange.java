// Stand-in for Minecraft 1.12.2's SPacketBlockChange: a changed block sent to a client.
package net.minecraft.network.play.server;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Unlike Minecraft's packet, it has no methods to write or read its bytes.
 */
public class SPacketBlockChange implements Packet<NetHandlerPlayClient>
{
    private final BlockPos blockPosition;
    public IBlockState field_148883_d;

    public SPacketBlockChange(World world, BlockPos pos)
    {
        this.blockPosition = pos;
        this.field_148883_d = world.func_180495_p(pos);
    }

    public BlockPos func_179827_b()
    {
        return this.blockPosition;
    }

    @Override
    public void func_148833_a(NetHandlerPlayClient handler)
    {
        handler.func_147234_a(this);
    }
}
