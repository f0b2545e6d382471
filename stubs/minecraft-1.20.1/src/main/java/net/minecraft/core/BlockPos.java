// Stand-in for Minecraft 1.20.1's BlockPos: an immutable block position.
package net.minecraft.core;

public class BlockPos extends Vec3i
{
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    /** offset */
    public BlockPos m_7918_(int x, int y, int z)
    {
        return new BlockPos(this.m_123341_() + x, this.m_123342_() + y, this.m_123343_() + z);
    }
}
