// Stand-in for Minecraft 1.12.2's NBTTagByte: one byte.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Prints as the bare number through NBTPrimitive, without the "b" suffix Minecraft's byte tag
 * adds.
 */
public class NBTTagByte extends NBTPrimitive
{
    private byte data;

    public NBTTagByte(byte data)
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
        output.writeByte(this.data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        this.data = input.readByte();
    }

    @Override
    public byte func_74732_a()
    {
        return 1;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagByte(this.data);
    }
}
