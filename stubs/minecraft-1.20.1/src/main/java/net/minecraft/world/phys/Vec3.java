// Stand-in for Minecraft 1.20.1's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

/**
 * An immutable vector: each operation returns a new Vec3, and normalizing one shorter than 1.0E-4
 * gives the shared zero vector instead of dividing by a near-zero length; rotations take radians.
 */
public class Vec3
{
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z)
    {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** add */
    public Vec3 m_82520_(double x, double y, double z)
    {
        return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
    }

    /** add */
    public Vec3 m_82549_(Vec3 other)
    {
        return this.m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    /** subtract */
    public Vec3 m_82546_(Vec3 other)
    {
        return this.m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
    }

    /** dot */
    public double m_82526_(Vec3 other)
    {
        return this.f_82479_ * other.f_82479_ + this.f_82480_ * other.f_82480_ + this.f_82481_ * other.f_82481_;
    }

    /** normalize: the zero vector stays zero */
    public Vec3 m_82541_()
    {
        double length = this.m_82553_();
        return length < 1.0E-4 ? f_82478_ : this.m_82490_(1.0 / length);
    }

    /** scale */
    public Vec3 m_82490_(double factor)
    {
        return new Vec3(this.f_82479_ * factor, this.f_82480_ * factor, this.f_82481_ * factor);
    }

    /** yRot: turns about the Y axis by the angle in radians */
    public Vec3 m_82524_(float angle)
    {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Vec3(this.f_82479_ * cos + this.f_82481_ * sin, this.f_82480_, this.f_82481_ * cos - this.f_82479_ * sin);
    }

    /** atLowerCornerOf */
    public static Vec3 m_82528_(Vec3i vec)
    {
        return new Vec3(vec.m_123341_(), vec.m_123342_(), vec.m_123343_());
    }

    /** xRot: turns about the X axis by the angle in radians */
    public Vec3 m_82496_(float angle)
    {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Vec3(this.f_82479_, this.f_82480_ * cos + this.f_82481_ * sin, this.f_82481_ * cos - this.f_82480_ * sin);
    }

    /** cross */
    public Vec3 m_82537_(Vec3 vec)
    {
        return new Vec3(this.f_82480_ * vec.f_82481_ - this.f_82481_ * vec.f_82480_, this.f_82481_ * vec.f_82479_ - this.f_82479_ * vec.f_82481_, this.f_82479_ * vec.f_82480_ - this.f_82480_ * vec.f_82479_);
    }

    /** lengthSqr */
    public double m_82556_()
    {
        return this.m_82526_(this);
    }

    /** length */
    public double m_82553_()
    {
        return Math.sqrt(this.m_82556_());
    }

    /** horizontalDistance */
    public double m_165924_()
    {
        return Math.sqrt(this.f_82479_ * this.f_82479_ + this.f_82481_ * this.f_82481_);
    }

    /** distanceTo */
    public double m_82554_(Vec3 vec)
    {
        return Math.sqrt(this.m_82557_(vec));
    }

    /** lerp */
    public Vec3 m_165921_(Vec3 to, double delta)
    {
        return this.m_82549_(to.m_82546_(this).m_82490_(delta));
    }

    /** with: this vector with one coordinate replaced */
    public Vec3 m_193103_(Direction.Axis axis, double value)
    {
        return new Vec3(axis == Direction.Axis.X ? value : this.f_82479_, axis == Direction.Axis.Y ? value : this.f_82480_, axis == Direction.Axis.Z ? value : this.f_82481_);
    }

    @Override
    public String toString()
    {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }

    /** distanceToSqr */
    public double m_82557_(Vec3 other)
    {
        double dx = other.f_82479_ - this.f_82479_, dy = other.f_82480_ - this.f_82480_, dz = other.f_82481_ - this.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** atCenterOf */
    public static Vec3 m_82512_(net.minecraft.core.Vec3i pos)
    {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }
}
