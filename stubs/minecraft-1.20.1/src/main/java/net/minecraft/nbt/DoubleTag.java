// Stand-in for Minecraft 1.20.1's DoubleTag: one double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag
{
    private final double data;

    private DoubleTag(double data)
    {
        this.data = data;
    }

    /** valueOf */
    public static DoubleTag m_128500_(double data)
    {
        // Builds a new tag on each call; Minecraft reuses one shared tag for 0.0.
        return new DoubleTag(data);
    }

    @Override
    public Number m_8103_()
    {
        return Double.valueOf(this.data);
    }

    @Override
    public byte m_7060_()
    {
        return 6;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeDouble(this.data);
    }
}
