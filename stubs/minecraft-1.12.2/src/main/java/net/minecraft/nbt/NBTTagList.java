// Stand-in for Minecraft 1.12.2's NBTTagList: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase
{
    private List<NBTBase> tagList = new ArrayList<>();
    private byte tagType = 0;

    public void func_74742_a(NBTBase tag)
    {
        // A tag of another type is dropped without the warning Minecraft logs, and an end tag is
        // not refused.
        if(this.tagType == 0)
            this.tagType = tag.func_74732_a();
        else if(this.tagType != tag.func_74732_a())
            return;
        this.tagList.add(tag);
    }

    public NBTBase func_179238_g(int index)
    {
        // An out-of-range index gives a new empty compound here, while Minecraft gives an end tag.
        return index >= 0 && index < this.tagList.size() ? this.tagList.get(index) : new NBTTagCompound();
    }

    public NBTTagCompound func_150305_b(int index)
    {
        NBTBase tag = this.func_179238_g(index);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public String func_150307_f(int index)
    {
        NBTBase tag = this.func_179238_g(index);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public NBTBase func_74744_a(int index)
    {
        return this.tagList.remove(index);
    }

    public int func_74745_c()
    {
        return this.tagList.size();
    }

    public int func_150303_d()
    {
        return this.tagType;
    }

    @Override
    public boolean func_82582_d()
    {
        return this.tagList.isEmpty();
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeByte(this.tagList.isEmpty() ? 0 : this.tagType);
        output.writeInt(this.tagList.size());
        for(NBTBase tag : this.tagList)
            tag.func_74734_a(output);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        // Depth is not checked here, while Minecraft throws past a depth of 512.
        this.tagType = input.readByte();
        int count = input.readInt();
        this.tagList = new ArrayList<>();
        for(int i = 0; i < count; i++)
        {
            NBTBase tag = func_150284_a(this.tagType);
            tag.func_152446_a(input, depth + 1, sizeTracker);
            this.tagList.add(tag);
        }
    }

    @Override
    public byte func_74732_a()
    {
        return 9;
    }

    @Override
    public NBTTagList func_74737_b()
    {
        NBTTagList copy = new NBTTagList();
        copy.tagType = this.tagType;
        for(NBTBase tag : this.tagList)
            copy.tagList.add(tag.func_74737_b());
        return copy;
    }

    @Override
    public String toString()
    {
        return this.tagList.toString();
    }
}
