// Stand-in for Minecraft 1.20.1's WorldBorder: a square around the origin.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder
{
    private double size = 5.9999968E7;

    /** setSize */
    public void m_61917_(double size)
    {
        this.size = size;
    }

    /** isWithinBounds */
    public boolean m_61937_(BlockPos pos)
    {
        double half = this.size / 2.0;
        return pos.m_123341_() + 1 > -half && pos.m_123341_() < half && pos.m_123343_() + 1 > -half && pos.m_123343_() < half;
    }
}
