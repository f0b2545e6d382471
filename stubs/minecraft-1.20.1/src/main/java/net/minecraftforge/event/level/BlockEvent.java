// Stand-in for Forge's BlockEvent: a block being broken or placed, both cancelable.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event
{
    /**
     * Level, position and state are dropped, unlike Forge, which keeps them behind getLevel,
     * getPos and getState.
     */
    public BlockEvent(Level level, BlockPos pos, BlockState state) {}

    @Cancelable
    public static class BreakEvent extends BlockEvent
    {
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player)
        {
            super(level, pos, state);
        }
    }

    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent
    {
        public EntityPlaceEvent(BlockSnapshot snapshot, BlockState placedAgainst, Entity entity)
        {
            super(snapshot.getLevel(), snapshot.getPos(), snapshot.getLevel().m_8055_(snapshot.getPos()));
        }
    }
}
