// Stand-in for Minecraft 1.20.1's Axis: a rotation about X, Y or Z.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis
{
    /** XP */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    /** YP */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    /** ZP */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** rotation */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees)
    {
        return this.m_252961_((float) Math.toRadians(degrees));
    }
}
