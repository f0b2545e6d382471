// Stand-in for Forge's BlockSnapshot: a block state at a position, which can be put back.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot
{
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    private BlockSnapshot(Level level, BlockPos pos)
    {
        this.level = level;
        this.pos = pos;
        this.state = level.m_8055_(pos);
    }

    public static BlockSnapshot create(ResourceKey<Level> dimension, LevelAccessor level, BlockPos pos)
    {
        return new BlockSnapshot((Level) level, pos);
    }

    public Level getLevel()
    {
        return this.level;
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    public boolean restore(boolean force, boolean notifyNeighbors)
    {
        // Force is ignored and no block entity data is kept, so this always puts back the state;
        // Forge skips a changed block unless forced.
        return this.level.m_7731_(this.pos, this.state, notifyNeighbors ? 3 : 2);
    }
}
