// Stand-in for Minecraft 1.20.1's AABB: a box between two corners.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB
{
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos)
    {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** expandTowards */
    public AABB m_82363_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ + Math.min(x, 0), this.f_82289_ + Math.min(y, 0), this.f_82290_ + Math.min(z, 0), this.f_82291_ + Math.max(x, 0), this.f_82292_ + Math.max(y, 0), this.f_82293_ + Math.max(z, 0));
    }

    /** intersects */
    public boolean m_82381_(AABB other)
    {
        return this.f_82288_ < other.f_82291_ && this.f_82291_ > other.f_82288_ && this.f_82289_ < other.f_82292_ && this.f_82292_ > other.f_82289_ && this.f_82290_ < other.f_82293_ && this.f_82293_ > other.f_82290_;
    }

    /** inflate */
    public AABB m_82377_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ - x, this.f_82289_ - y, this.f_82290_ - z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    /** move */
    public AABB m_82386_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ + x, this.f_82289_ + y, this.f_82290_ + z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }
}
