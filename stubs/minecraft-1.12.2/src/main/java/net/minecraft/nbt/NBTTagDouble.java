// Stand-in for Minecraft 1.12.2's NBTTagDouble: one double.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTPrimitive
{
    private double data;

    public NBTTagDouble(double data)
    {
        this.data = data;
    }

    @Override
    Number value()
    {
        // Integer reads truncate here, so -1.5 gives -1; Minecraft floors it to -2.
        return this.data;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeDouble(this.data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        this.data = input.readDouble();
    }

    @Override
    public byte func_74732_a()
    {
        return 6;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagDouble(this.data);
    }
}
