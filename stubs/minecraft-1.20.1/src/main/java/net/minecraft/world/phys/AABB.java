// Stand-in for Minecraft 1.20.1's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * An immutable box whose constructors sort each pair of corners into min and max, so grow, expand
 * and move may pass corners in any order; clip treats the segment as running from 0 to 1 and gives
 * only an entry point, so a segment that starts inside the box yields empty.
 */
public class AABB
{
    /** minX, minY, minZ */
    public final double f_82288_, f_82289_, f_82290_;
    /** maxX, maxY, maxZ */
    public final double f_82291_, f_82292_, f_82293_;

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

    public AABB(Vec3 start, Vec3 end)
    {
        this(start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_);
    }

    /** inflate */
    public AABB m_82400_(double amount)
    {
        return new AABB(this.f_82288_ - amount, this.f_82289_ - amount, this.f_82290_ - amount, this.f_82291_ + amount, this.f_82292_ + amount, this.f_82293_ + amount);
    }

    /** expandTowards */
    public AABB m_82363_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ + Math.min(x, 0), this.f_82289_ + Math.min(y, 0), this.f_82290_ + Math.min(z, 0), this.f_82291_ + Math.max(x, 0), this.f_82292_ + Math.max(y, 0), this.f_82293_ + Math.max(z, 0));
    }

    /** expandTowards */
    public AABB m_82369_(Vec3 vec)
    {
        return this.m_82363_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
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

    /** distanceToSqr: from the point to the nearest point of the box */
    public double m_272282_(Vec3 vec)
    {
        double x = Math.max(Math.max(this.f_82288_ - vec.f_82479_, vec.f_82479_ - this.f_82291_), 0);
        double y = Math.max(Math.max(this.f_82289_ - vec.f_82480_, vec.f_82480_ - this.f_82292_), 0);
        double z = Math.max(Math.max(this.f_82290_ - vec.f_82481_, vec.f_82481_ - this.f_82293_), 0);
        return x * x + y * y + z * z;
    }

    /** clip: where the segment enters the box, if it does */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to)
    {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] min = {this.f_82288_, this.f_82289_, this.f_82290_};
        double[] max = {this.f_82291_, this.f_82292_, this.f_82293_};
        double enter = 0;
        double exit = 1;
        boolean entered = false;
        for(int axis = 0; axis < 3; axis++)
        {
            if(delta[axis] == 0)
            {
                if(start[axis] < min[axis] || start[axis] > max[axis])
                    return Optional.empty();
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            double near = Math.min(t1, t2);
            if(near > enter)
            {
                enter = near;
                entered = true;
            }
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if(!entered || enter > exit)
            return Optional.empty();
        return Optional.of(from.m_165921_(to, enter));
    }
}
