// Stand-in for Minecraft 1.20.1's FloatTag: one float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag
{
    private final float data;

    private FloatTag(float data)
    {
        this.data = data;
    }

    /** valueOf */
    public static FloatTag m_128566_(float data)
    {
        // Builds a new tag on each call; Minecraft reuses one shared tag for 0.0F.
        return new FloatTag(data);
    }

    @Override
    public Number m_8103_()
    {
        return Float.valueOf(this.data);
    }

    @Override
    public byte m_7060_()
    {
        return 5;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeFloat(this.data);
    }
}
