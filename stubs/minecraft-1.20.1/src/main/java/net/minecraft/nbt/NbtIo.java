// Stand-in for Minecraft 1.20.1's NbtIo: reads and writes a compound in the binary NBT layout.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo
{
    /** write */
    public static void m_128941_(CompoundTag tag, DataOutput output) throws IOException
    {
        output.writeByte(Tag.TAG_COMPOUND);
        output.writeUTF("");
        tag.m_6434_(output);
    }

    /** read */
    public static CompoundTag m_128928_(DataInput input) throws IOException
    {
        byte type = input.readByte();
        if(type != Tag.TAG_COMPOUND)
            throw new IOException("Root tag must be a named compound tag");
        input.readUTF();
        return (CompoundTag) readTag(type, input);
    }

    private static Tag readTag(byte type, DataInput input) throws IOException
    {
        switch(type)
        {
            case Tag.TAG_BYTE: return ByteTag.m_128266_(input.readByte());
            case Tag.TAG_SHORT: return ShortTag.m_129258_(input.readShort());
            case Tag.TAG_INT: return IntTag.m_128679_(input.readInt());
            case Tag.TAG_LONG: return LongTag.m_128882_(input.readLong());
            case Tag.TAG_FLOAT: return FloatTag.m_128566_(input.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.m_128500_(input.readDouble());
            case Tag.TAG_STRING: return StringTag.m_129297_(input.readUTF());
            case Tag.TAG_INT_ARRAY:
            {
                int[] data = new int[input.readInt()];
                for(int i = 0; i < data.length; i++)
                    data[i] = input.readInt();
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST:
            {
                byte elementType = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                for(int i = 0; i < size; i++)
                    list.add(readTag(elementType, input));
                return list;
            }
            case Tag.TAG_COMPOUND:
            {
                CompoundTag compound = new CompoundTag();
                byte child;
                while((child = input.readByte()) != 0)
                {
                    String key = input.readUTF();
                    compound.m_128365_(key, readTag(child, input));
                }
                return compound;
            }
            // Byte arrays and long arrays end up here and fail with an IOException, while
            // Minecraft's reader loads both.
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
