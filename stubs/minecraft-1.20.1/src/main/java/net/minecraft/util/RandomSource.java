// Stand-in for Minecraft 1.20.1's RandomSource: floats from java.util.Random.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource
{
    /** create */
    static RandomSource m_216327_()
    {
        return new Random()::nextFloat;
    }

    /** nextFloat */
    float m_188501_();
}
