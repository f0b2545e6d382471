// Stand-in for Minecraft 1.20.1's Mth: the maths helpers the mod calls.
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public class Mth
{
    /** sin */
    public static float m_14031_(float value)
    {
        // Exact Math.sin; Minecraft reads sin and cos from a lookup table, so its values differ
        // slightly.
        return (float) Math.sin(value);
    }

    /** cos */
    public static float m_14089_(float value)
    {
        return (float) Math.cos(value);
    }

    /** getSeed: a position's fixed random seed */
    public static long m_14057_(Vec3i pos)
    {
        long seed = (long) (pos.m_123341_() * 3129871) ^ (long) pos.m_123343_() * 116129781L ^ (long) pos.m_123342_();
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }

    /** clamp */
    public static int m_14045_(int value, int min, int max)
    {
        return Math.min(Math.max(value, min), max);
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max)
    {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static double m_14008_(double value, double min, double max)
    {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp */
    public static float m_14179_(float delta, float start, float end)
    {
        return start + delta * (end - start);
    }

    /** floor */
    public static int m_14143_(float value)
    {
        return (int) Math.floor(value);
    }

    /** wrapDegrees: into -180 to 180 */
    public static float m_14177_(float degrees)
    {
        float wrapped = degrees % 360F;
        if(wrapped >= 180F)
            wrapped -= 360F;
        if(wrapped < -180F)
            wrapped += 360F;
        return wrapped;
    }

    /** floor */
    public static int m_14107_(double value)
    {
        return (int) Math.floor(value);
    }

    /** atan2 */
    public static double m_14136_(double y, double x)
    {
        // Exact Math.atan2; Minecraft's atan2 uses a faster approximation.
        return Math.atan2(y, x);
    }

    /** ceil */
    public static int m_14167_(float value)
    {
        return (int) Math.ceil(value);
    }

    /** square */
    public static double m_144952_(double value)
    {
        return value * value;
    }
}
