// Stand-in for Minecraft 1.20.1's ByteTag: one byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag
{
    private final byte data;

    private ByteTag(byte data)
    {
        this.data = data;
    }

    /** valueOf */
    public static ByteTag m_128266_(byte data)
    {
        // Builds a new tag on each call, where Minecraft hands out one cached instance per byte
        // value.
        return new ByteTag(data);
    }

    @Override
    public Number m_8103_()
    {
        return Byte.valueOf(this.data);
    }

    @Override
    public byte m_7060_()
    {
        return 1;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeByte(this.data);
    }
}
