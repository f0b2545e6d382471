// Stand-in for Minecraft 1.20.1's IntArrayTag: an int array.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag
{
    private final int[] data;

    public IntArrayTag(int[] data)
    {
        this.data = data;
    }

    /** getAsIntArray */
    public int[] m_128648_()
    {
        return this.data;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag m_6426_()
    {
        return new IntArrayTag(this.data.clone());
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeInt(this.data.length);
        for(int value : this.data)
            output.writeInt(value);
    }

    @Override
    public String m_7916_()
    {
        // Gives Java array text such as [1, 2], where Minecraft's SNBT form of the same array is
        // [I;1,2].
        return Arrays.toString(this.data);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof IntArrayTag other && Arrays.equals(other.data, this.data);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(this.data);
    }
}
