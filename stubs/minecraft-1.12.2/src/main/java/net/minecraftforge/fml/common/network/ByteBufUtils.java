// Stand-in for Forge 1.12.2's ByteBufUtils: tags and strings on a buffer.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

import javax.annotation.Nullable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ByteBufUtils
{
    public static void writeTag(ByteBuf to, @Nullable NBTTagCompound tag)
    {
        if(tag == null)
        {
            to.writeByte(0);
            return;
        }
        try
        {
            CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(to));
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public static NBTTagCompound readTag(ByteBuf from)
    {
        if(from.getByte(from.readerIndex()) == 0)
        {
            from.readByte();
            return null;
        }
        try
        {
            return CompressedStreamTools.func_152456_a(new ByteBufInputStream(from), new NBTSizeTracker(2097152L));
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static void writeUTF8String(ByteBuf to, String string)
    {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // Writes the byte length as a four-byte int with no limit, unlike Forge, which writes a
        // varint of at most two bytes and rejects longer strings.
        to.writeInt(bytes.length);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from)
    {
        int length = from.readInt();
        String string = from.toString(from.readerIndex(), length, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + length);
        return string;
    }
}
