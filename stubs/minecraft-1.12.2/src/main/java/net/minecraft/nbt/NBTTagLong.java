// Stand-in for Minecraft 1.12.2's NBTTagLong: one long.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTPrimitive
{
    private long data;

    public NBTTagLong(long data)
    {
        this.data = data;
    }

    @Override
    Number value()
    {
        return this.data;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeLong(this.data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        // Reads here skip the size tracker, which Minecraft charges on each read.
        this.data = input.readLong();
    }

    @Override
    public byte func_74732_a()
    {
        return 4;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagLong(this.data);
    }
}
