// Stand-in for Minecraft 1.20.1's ShortTag: one short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag
{
    private final short data;

    private ShortTag(short data)
    {
        this.data = data;
    }

    /** valueOf */
    public static ShortTag m_129258_(short data)
    {
        // Builds a new tag on each call, where Minecraft returns cached instances for small
        // values.
        return new ShortTag(data);
    }

    @Override
    public Number m_8103_()
    {
        return Short.valueOf(this.data);
    }

    @Override
    public byte m_7060_()
    {
        return 2;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeShort(this.data);
    }
}
