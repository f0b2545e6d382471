// Stand-in for Minecraft 1.20.1's StringTag: one string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String data) implements Tag
{
    /** valueOf */
    public static StringTag m_129297_(String data)
    {
        // Accepts a null string here; Minecraft's StringTag rejects null.
        return new StringTag(data);
    }

    @Override
    public byte m_7060_()
    {
        return TAG_STRING;
    }

    @Override
    public Tag m_6426_()
    {
        return this;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeUTF(this.data);
    }

    @Override
    public String m_7916_()
    {
        return this.data;
    }
}
