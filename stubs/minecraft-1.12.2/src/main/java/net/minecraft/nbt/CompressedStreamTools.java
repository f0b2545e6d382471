// Stand-in for Minecraft 1.12.2's CompressedStreamTools: a compound tag to and from a data stream.
package net.minecraft.nbt;

import java.io.*;

public class CompressedStreamTools
{
    public static void func_74800_a(NBTTagCompound compound, DataOutput output) throws IOException
    {
        output.writeByte(compound.func_74732_a());
        output.writeUTF("");
        compound.func_74734_a(output);
    }

    public static NBTTagCompound func_152456_a(DataInput input, NBTSizeTracker tracker) throws IOException
    {
        // Unlike Minecraft, which counts the id and name bytes against the size tracker, this stub
        // reads them uncounted.
        byte id = input.readByte();
        if(id != 10)
            throw new IOException("Root tag must be a named compound tag");
        input.readUTF();
        NBTTagCompound compound = new NBTTagCompound();
        compound.func_152446_a(input, 0, tracker);
        return compound;
    }
}
