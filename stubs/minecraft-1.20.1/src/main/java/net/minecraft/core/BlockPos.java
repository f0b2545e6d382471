// Stand-in for Minecraft 1.20.1's BlockPos: a block position, and its mutable form.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i
{
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    /** containing */
    public static BlockPos m_274561_(double x, double y, double z)
    {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** offset */
    public BlockPos m_7918_(int x, int y, int z)
    {
        // Always builds a new position, unlike Minecraft, which returns this same position when
        // all three offsets are zero.
        return new BlockPos(this.m_123341_() + x, this.m_123342_() + y, this.m_123343_() + z);
    }

    /** above */
    public BlockPos m_7494_()
    {
        return this.m_7918_(0, 1, 0);
    }

    /** below */
    public BlockPos m_7495_()
    {
        return this.m_7918_(0, -1, 0);
    }

    /** relative */
    public BlockPos m_121945_(Direction direction)
    {
        return this.m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
    }


    /** offset */
    public BlockPos m_121955_(Vec3i offset)
    {
        return this.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
    }

    /** subtract */
    public BlockPos m_121996_(Vec3i offset)
    {
        return this.m_7918_(-offset.m_123341_(), -offset.m_123342_(), -offset.m_123343_());
    }

    /** containing */
    public static BlockPos m_274446_(Vec3 pos)
    {
        return new BlockPos((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
    }

    /** getCenter */
    public Vec3 m_252807_()
    {
        return new Vec3(this.m_123341_() + 0.5, this.m_123342_() + 0.5, this.m_123343_() + 0.5);
    }

    public static class MutableBlockPos extends BlockPos
    {
        public MutableBlockPos()
        {
            super(0, 0, 0);
        }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z)
        {
            this.m_142451_(x);
            this.m_142448_(y);
            this.m_142443_(z);
            return this;
        }
    }
}
