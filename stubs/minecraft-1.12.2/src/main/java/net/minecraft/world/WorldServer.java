// Stand-in for Minecraft 1.12.2's WorldServer: sends each changed block (and its tile entity's update) to the players in it.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketBlockChange;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class WorldServer extends World
{
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension)
    {
        super(new WorldProvider(dimension), false);
        this.server = server;
    }

    public MinecraftServer func_73046_m()
    {
        return this.server;
    }

    @Override
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags)
    {
        // Sends the change at once to every player in this world, whereas Minecraft queues it for
        // the players watching the chunk.
        TileEntity tileEntity = this.func_175625_s(pos);
        SPacketUpdateTileEntity update = tileEntity == null ? null : tileEntity.func_189518_D_();
        for(EntityPlayer player : this.field_73010_i)
        {
            if(player instanceof EntityPlayerMP && ((EntityPlayerMP) player).field_71135_a != null)
            {
                ((EntityPlayerMP) player).field_71135_a.func_147359_a(new SPacketBlockChange(this, pos));
                if(update != null)
                    ((EntityPlayerMP) player).field_71135_a.func_147359_a(update);
            }
        }
    }
}
