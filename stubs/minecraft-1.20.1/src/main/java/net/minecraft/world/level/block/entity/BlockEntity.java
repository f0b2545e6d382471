// Stand-in for Minecraft 1.20.1's BlockEntity: type, position, state and level.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity
{
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    @Nullable
    protected Level f_58857_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state)
    {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** getBlockPos */
    public BlockPos m_58899_()
    {
        return this.f_58858_;
    }

    /** getBlockState */
    public BlockState m_58900_()
    {
        return this.blockState;
    }

    /** getLevel */
    @Nullable
    public Level m_58904_()
    {
        return this.f_58857_;
    }

    /** setLevel */
    public void m_142339_(Level level)
    {
        this.f_58857_ = level;
    }
}
