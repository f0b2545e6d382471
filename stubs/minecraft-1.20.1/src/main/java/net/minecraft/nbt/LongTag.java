// Stand-in for Minecraft 1.20.1's LongTag: one long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag
{
    private final long data;

    private LongTag(long data)
    {
        this.data = data;
    }

    /** valueOf */
    public static LongTag m_128882_(long data)
    {
        // Builds a new tag on each call, where Minecraft returns cached instances for small
        // values.
        return new LongTag(data);
    }

    @Override
    public Number m_8103_()
    {
        return Long.valueOf(this.data);
    }

    @Override
    public byte m_7060_()
    {
        return 4;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeLong(this.data);
    }
}
