// Stand-in for Minecraft 1.20.1's CompoundTag: a real map of named tags with typed getters and setters.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag
{
    /**
     * Keeps insertion order, so writing and text list keys as they were added; Minecraft's
     * CompoundTag uses a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** contains */
    public boolean m_128441_(String key)
    {
        return this.tags.containsKey(key);
    }

    /** put */
    @Nullable
    public Tag m_128365_(String key, Tag value)
    {
        return this.tags.put(key, value);
    }

    /** get */
    @Nullable
    public Tag m_128423_(String key)
    {
        return this.tags.get(key);
    }

    /** getTagType */
    public byte m_128435_(String key)
    {
        Tag tag = this.tags.get(key);
        return tag == null ? 0 : tag.m_7060_();
    }

    /** contains with a type (99 = any number) */
    public boolean m_128425_(String key, int type)
    {
        int actual = this.m_128435_(key);
        return actual == type || (type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE);
    }

    /** isEmpty */
    public boolean m_128456_()
    {
        return this.tags.isEmpty();
    }

    private NumericTag number(String key)
    {
        return this.tags.get(key) instanceof NumericTag tag ? tag : IntTag.m_128679_(0);
    }

    /** putByte */
    public void m_128344_(String key, byte value)
    {
        this.tags.put(key, ByteTag.m_128266_(value));
    }

    /** putInt */
    public void m_128405_(String key, int value)
    {
        this.tags.put(key, IntTag.m_128679_(value));
    }

    /** putFloat */
    public void m_128350_(String key, float value)
    {
        this.tags.put(key, FloatTag.m_128566_(value));
    }

    /** putString */
    public void m_128359_(String key, String value)
    {
        this.tags.put(key, StringTag.m_129297_(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value)
    {
        this.m_128344_(key, (byte) (value ? 1 : 0));
    }

    /** putIntArray */
    public void m_128385_(String key, int[] value)
    {
        this.tags.put(key, new IntArrayTag(value));
    }

    /** getByte */
    public byte m_128445_(String key)
    {
        return this.number(key).m_7063_();
    }

    /** getInt */
    public int m_128451_(String key)
    {
        return this.number(key).m_7047_();
    }

    /** getFloat */
    public float m_128457_(String key)
    {
        return this.number(key).m_7057_();
    }

    /** getBoolean */
    public boolean m_128471_(String key)
    {
        return this.m_128445_(key) != 0;
    }

    /** getString */
    public String m_128461_(String key)
    {
        return this.tags.get(key) instanceof StringTag tag ? tag.data() : "";
    }

    /** getIntArray */
    public int[] m_128465_(String key)
    {
        return this.tags.get(key) instanceof IntArrayTag tag ? tag.m_128648_() : new int[0];
    }

    /** getCompound */
    public CompoundTag m_128469_(String key)
    {
        return this.tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getList */
    public ListTag m_128437_(String key, int type)
    {
        if(this.tags.get(key) instanceof ListTag tag && (tag.isEmpty() || tag.m_7264_() == type))
            return tag;
        return new ListTag();
    }

    /** merge */
    public CompoundTag m_128391_(CompoundTag other)
    {
        other.tags.forEach((key, value) -> {
            if(value instanceof CompoundTag compound && this.tags.get(key) instanceof CompoundTag own)
                own.m_128391_(compound);
            else
                this.tags.put(key, value.m_6426_());
        });
        return this;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_()
    {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((key, value) -> copy.tags.put(key, value.m_6426_()));
        return copy;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        for(Map.Entry<String, Tag> entry : this.tags.entrySet())
        {
            output.writeByte(entry.getValue().m_7060_());
            output.writeUTF(entry.getKey());
            entry.getValue().m_6434_(output);
        }
        output.writeByte(0);
    }

    @Override
    public String m_7916_()
    {
        // Gives Java map text such as {a=1}, not Minecraft's SNBT form {a:1}.
        return this.tags.toString();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CompoundTag other && other.tags.equals(this.tags);
    }

    @Override
    public int hashCode()
    {
        return this.tags.hashCode();
    }

    @Override
    public String toString()
    {
        return this.m_7916_();
    }
}
