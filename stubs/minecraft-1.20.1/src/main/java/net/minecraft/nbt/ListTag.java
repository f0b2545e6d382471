// Stand-in for Minecraft 1.20.1's ListTag: a real list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag
{
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override
    public Tag get(int index)
    {
        return this.list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag)
    {
        // Takes the new tag's type without a check, where Minecraft throws
        // UnsupportedOperationException when it differs from the list's type.
        this.type = tag.m_7060_();
        return this.list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag)
    {
        if(this.type != 0 && tag.m_7060_() != this.type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + this.type);
        this.type = tag.m_7060_();
        this.list.add(index, tag);
    }

    @Override
    public Tag remove(int index)
    {
        // Keeps the element type after the last tag goes, so an emptied list still rejects other
        // types; Minecraft resets it to 0.
        return this.list.remove(index);
    }

    @Override
    public int size()
    {
        return this.list.size();
    }

    /** getCompound */
    public CompoundTag m_128728_(int index)
    {
        return index >= 0 && index < this.size() && this.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getElementType */
    public byte m_7264_()
    {
        return this.type;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_()
    {
        ListTag copy = new ListTag();
        this.list.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException
    {
        output.writeByte(this.list.isEmpty() ? 0 : this.type);
        output.writeInt(this.list.size());
        for(Tag tag : this.list)
            tag.m_6434_(output);
    }

    @Override
    public String m_7916_()
    {
        return this.list.toString();
    }
}
