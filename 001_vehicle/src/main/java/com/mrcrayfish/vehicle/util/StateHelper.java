/*
 * Finds a block's side neighbours and their facing relative to its own. Relative directions are
 * read as on a map turned so that the block's facing points DOWN: LEFT is the clockwise side and
 * RIGHT the counter-clockwise side, and a neighbour facing the same way is DOWN.
 */
package com.mrcrayfish.vehicle.util;

import com.mrcrayfish.vehicle.block.RotatedObjectBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;

public class StateHelper
{
    public static Block getBlock(LevelAccessor world, BlockPos pos, Direction facing, RelativeDirection dir)
    {
        return world.m_8055_(getBlockPosRelativeTo(pos, facing, dir)).m_60734_();
    }

    public static RelativeDirection getRotation(LevelAccessor world, BlockPos pos, Direction facing, RelativeDirection dir)
    {
        Direction other = world.m_8055_(getBlockPosRelativeTo(pos, facing, dir)).m_61143_(RotatedObjectBlock.DIRECTION);
        return RelativeDirection.values()[Math.floorMod(other.m_122416_() - facing.m_122416_(), 4)];
    }

    private static BlockPos getBlockPosRelativeTo(BlockPos pos, Direction facing, RelativeDirection dir)
    {
        return pos.m_121945_(Direction.m_122407_(facing.m_122416_() + dir.ordinal()));
    }

    /**
     * In quarter turns clockwise from the facing, so the order matters.
     */
    public enum RelativeDirection
    {
        DOWN,
        LEFT,
        UP,
        RIGHT
    }
}
