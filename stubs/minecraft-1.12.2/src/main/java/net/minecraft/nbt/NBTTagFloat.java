// Stand-in for Minecraft 1.12.2's NBTTagFloat: one float.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTPrimitive
{
    private float data;

    public NBTTagFloat(float data)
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
        output.writeFloat(this.data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        this.data = input.readFloat();
    }

    @Override
    public byte func_74732_a()
    {
        return 5;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagFloat(this.data);
    }
}
