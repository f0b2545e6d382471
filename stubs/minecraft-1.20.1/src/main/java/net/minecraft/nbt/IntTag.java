// Stand-in for Minecraft 1.20.1's IntTag: one int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag
{
    private final int data;

    private IntTag(int data)
    {
        this.data = data;
    }

    /** valueOf */
    public static IntTag m_128679_(int data)
    {
        // Builds a new tag on each call, where Minecraft returns cached instances for small
        // values.
        return new IntTag(data);
    }

    @Override
    public Number m_8103_()
    {
        return Integer.valueOf(this.data);
    }

    @Override
    public byte m_7060_()
    {
        return 3;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeInt(this.data);
    }
}
