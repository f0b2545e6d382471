// Stand-in for Minecraft 1.20.1's RandomSource, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource
{
    private final Random random;

    private RandomSource(Random random)
    {
        this.random = random;
    }

    /** create */
    public static RandomSource m_216327_()
    {
        return new RandomSource(new Random());
    }

    /** create */
    public static RandomSource m_216335_(long seed)
    {
        return new RandomSource(new Random(seed));
    }

    /** setSeed */
    public void m_188584_(long seed)
    {
        this.random.setSeed(seed);
    }

    /** nextInt */
    public int m_188503_(int bound)
    {
        return this.random.nextInt(bound);
    }

    /** nextFloat */
    public float m_188501_()
    {
        return this.random.nextFloat();
    }

    /** nextBoolean */
    public boolean m_188499_()
    {
        return this.random.nextBoolean();
    }

    /** nextDouble */
    public double m_188500_()
    {
        return this.random.nextDouble();
    }

    /** nextGaussian */
    public double m_188583_()
    {
        return this.random.nextGaussian();
    }
}
