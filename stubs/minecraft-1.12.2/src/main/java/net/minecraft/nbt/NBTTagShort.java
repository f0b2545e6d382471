// Stand-in for Minecraft 1.12.2's NBTTagShort: one short.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTPrimitive
{
    private short data;

    public NBTTagShort(short data)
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
        output.writeShort(this.data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        // Reads here skip the size tracker, which Minecraft charges on each read.
        this.data = input.readShort();
    }

    @Override
    public byte func_74732_a()
    {
        return 2;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagShort(this.data);
    }
}
