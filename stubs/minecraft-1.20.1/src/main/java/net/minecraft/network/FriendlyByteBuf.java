// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a real netty heap buffer (holding a copy of the source's readable bytes) with Minecraft's helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf extends UnpooledHeapByteBuf
{
    public FriendlyByteBuf(ByteBuf source)
    {
        // Copies the source's readable bytes into its own buffer, so reads and writes here never
        // move or change the source; Minecraft's FriendlyByteBuf wraps the source and shares its
        // indexes.
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(source.readableBytes(), 256), Integer.MAX_VALUE);
        this.writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value)
    {
        while((value & -128) != 0)
        {
            this.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        this.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_()
    {
        int value = 0;
        int shift = 0;
        byte b;
        do
        {
            b = this.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if(shift > 35)
                throw new RuntimeException("VarInt too big");
        }
        while((b & 128) == 128);
        return value;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text)
    {
        // No length check; Minecraft's writeUtf throws an EncoderException past 32767 characters,
        // and readUtf likewise rejects longer text.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.m_130130_(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_()
    {
        int length = this.m_130242_();
        String text = this.toString(this.readerIndex(), length, StandardCharsets.UTF_8);
        this.readerIndex(this.readerIndex() + length);
        return text;
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation location)
    {
        return this.m_130070_(location.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_()
    {
        return new ResourceLocation(this.m_130277_());
    }

    /** writeNbt */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag)
    {
        if(tag == null)
        {
            this.writeByte(0);
            return this;
        }
        try
        {
            NbtIo.m_128941_(tag, new ByteBufOutputStream(this));
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
        return this;
    }

    /** readNbt */
    @Nullable
    public CompoundTag m_130260_()
    {
        if(this.getByte(this.readerIndex()) == 0)
        {
            this.readByte();
            return null;
        }
        try
        {
            return NbtIo.m_128928_(new ByteBufInputStream(this));
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value)
    {
        return this.m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type)
    {
        return type.getEnumConstants()[this.m_130242_()];
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos)
    {
        // Writes three ints, 12 bytes, where Minecraft packs the position into a single long of 8
        // bytes.
        this.writeInt(pos.m_123341_());
        this.writeInt(pos.m_123342_());
        this.writeInt(pos.m_123343_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_()
    {
        return new BlockPos(this.readInt(), this.readInt(), this.readInt());
    }

    /** writeItem: present flag, item id, count and tag */
    public FriendlyByteBuf m_130055_(ItemStack stack)
    {
        this.writeBoolean(!stack.m_41619_());
        if(!stack.m_41619_())
        {
            // Sends the item's registry name as a string, where Minecraft sends its numeric
            // registry id as a VarInt.
            this.m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            this.writeByte(stack.m_41613_());
            this.m_130079_(stack.m_41783_());
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_()
    {
        if(!this.readBoolean())
            return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(this.m_130281_()), this.readByte());
        stack.m_41751_(this.m_130260_());
        return stack;
    }
}
