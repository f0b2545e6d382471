// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: breaking a block as a player does.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode
{
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player)
    {
        this.player = player;
    }

    /** destroyBlock: the block is told, removed, and drops its loot when the player may harvest it. */
    public boolean m_9280_(BlockPos pos)
    {
        Level level = this.player.m_9236_();
        BlockState state = level.m_8055_(pos);
        BlockEntity blockEntity = level.m_7702_(pos);
        Block block = state.m_60734_();
        block.m_5707_(level, pos, state, this.player);
        boolean removed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if(this.player.m_7500_())
            return true;
        ItemStack tool = this.player.m_21205_().m_41777_();
        boolean canHarvest = this.player.m_36298_(state);
        if(removed && canHarvest)
            block.m_6240_(level, this.player, pos, state, blockEntity, tool);
        return true;
    }
}
