// Stand-in for Minecraft 1.12.2's NBTBase: a tag with a type id, a copy and its binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase
{
    abstract void func_74734_a(DataOutput output) throws IOException;

    abstract void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException;

    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    public boolean func_82582_d()
    {
        return false;
    }

    /**
     * Minecraft also builds end, byte-array, int-array and long-array tags and returns null for an
     * unknown id; this stub throws instead.
     */
    protected static NBTBase func_150284_a(byte id)
    {
        switch(id)
        {
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0);
            case 5: return new NBTTagFloat(0);
            case 6: return new NBTTagDouble(0);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            default: throw new IllegalArgumentException("Unknown NBT tag type " + id);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NBTBase && ((NBTBase) o).func_74732_a() == this.func_74732_a() && this.toString().equals(o.toString());
    }

    @Override
    public int hashCode()
    {
        return this.toString().hashCode();
    }
}
