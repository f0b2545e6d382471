// Stand-in for Minecraft 1.20.1's BlockHitResult: the block and face a ray struck, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Keeps the struck block and face, but drops the inside flag that Minecraft keeps for isInside.
 */
public class BlockHitResult extends HitResult
{
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside)
    {
        this(false, location, direction, blockPos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos, boolean inside)
    {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** miss */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos)
    {
        return new BlockHitResult(true, location, direction, blockPos, false);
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

    @Override
    public Type m_6662_()
    {
        return this.miss ? Type.MISS : Type.BLOCK;
    }
}
