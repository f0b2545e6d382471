// Stand-in for Minecraft 1.20.1's BlockHitResult: the block and face a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult
{
    private final Vec3 location;
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside)
    {
        this.location = location;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** getLocation */
    public Vec3 m_82450_()
    {
        return this.location;
    }

    /** getBlockPos */
    public BlockPos m_82425_()
    {
        return this.blockPos;
    }

    /** getDirection */
    public Direction m_82434_()
    {
        return this.direction;
    }
}
