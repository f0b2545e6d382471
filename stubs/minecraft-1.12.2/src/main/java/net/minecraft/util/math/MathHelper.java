// Stand-in for Minecraft 1.12.2's MathHelper: the rounding, clamping and trigonometry helpers called.
package net.minecraft.util.math;

public class MathHelper
{
    /**
     * Sine and cosine here are exact, whereas Minecraft reads them from a lookup table, so results
     * can differ slightly.
     */
    public static float func_76126_a(float value)
    {
        return (float) Math.sin(value);
    }

    public static float func_76134_b(float value)
    {
        return (float) Math.cos(value);
    }

    public static int func_76128_c(double value)
    {
        return (int) Math.floor(value);
    }

    public static int func_76143_f(double value)
    {
        return (int) Math.ceil(value);
    }

    public static int func_76125_a(int num, int min, int max)
    {
        return num < min ? min : Math.min(num, max);
    }

    public static float func_76131_a(float num, float min, float max)
    {
        return num < min ? min : Math.min(num, max);
    }

    public static double func_151237_a(double num, double min, double max)
    {
        return num < min ? min : Math.min(num, max);
    }

    public static float func_76142_g(float value)
    {
        value = value % 360.0F;
        if(value >= 180.0F)
            value -= 360.0F;
        if(value < -180.0F)
            value += 360.0F;
        return value;
    }

    public static double func_151238_b(double lower, double upper, double slide)
    {
        return slide < 0 ? lower : slide > 1 ? upper : lower + (upper - lower) * slide;
    }
}
