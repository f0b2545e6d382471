// Stand-in for Minecraft 1.12.2's NBTTagString: one string.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase
{
    private String data;

    public NBTTagString(String data)
    {
        // Null is accepted here, while Minecraft throws.
        this.data = data;
    }

    public String func_150285_a_()
    {
        return this.data;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeUTF(this.data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker sizeTracker) throws IOException
    {
        this.data = input.readUTF();
    }

    @Override
    public byte func_74732_a()
    {
        return 8;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagString(this.data);
    }

    @Override
    public boolean func_82582_d()
    {
        return this.data.isEmpty();
    }

    @Override
    public String toString()
    {
        // Quotes without escaping, while Minecraft escapes quotes and backslashes.
        return "\"" + this.data + "\"";
    }
}
