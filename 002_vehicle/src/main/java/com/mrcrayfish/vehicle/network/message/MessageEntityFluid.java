/*
 * Sent from server to client to set the fluid in the tank of a submarine or an asphalt paving
 * truck, looked up by entity id. The stack travels as an NBT tag; a null stack is written as a
 * null tag and read back as null, which is set on the tank as its contents. The client handler
 * runs on the client's main thread and ignores ids that do not resolve to one of those two types.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntityAsphaltPavingTruck;
import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;

import io.netty.buffer.ByteBuf;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Tells clients what the tank of a submarine or paving truck holds; null is an empty tank.
 */
public class MessageEntityFluid implements IMessage, IMessageHandler<MessageEntityFluid, IMessage>
{
    /**
     * Read and written first, before the tag.
     */
    private int entityId;
    private FluidStack stack;

    public MessageEntityFluid() {}

    public MessageEntityFluid(int entityId, @Nullable FluidStack stack)
    {
        this.entityId = entityId;
        this.stack = stack;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.entityId);
        // A null stack writes a null tag, so fromBytes can tell an empty tank from a filled one.
        ByteBufUtils.writeTag(buf, this.stack != null ? this.stack.writeToNBT(new NBTTagCompound()) : null);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.entityId = buf.readInt();
        NBTTagCompound tag = ByteBufUtils.readTag(buf);
        // Mirrors toBytes: a null tag gives a null stack.
        this.stack = tag != null ? FluidStack.loadFluidStackFromNBT(tag) : null;
    }

    @Override
    public IMessage onMessage(MessageEntityFluid message, MessageContext ctx)
    {
        // Queued onto the client's main thread before it reads the world.
        Minecraft.func_71410_x().func_152344_a(() ->
        {
            // An id the client does not know gives no entity of either type, so the message is
            // dropped.
            Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
            // The submarine's oxygen tank and the paving truck's asphalt tank both take the same
            // stack, null included.
            if(entity instanceof EntitySubmarine)
            {
                ((EntitySubmarine) entity).getOxygenTank().setFluid(message.stack);
            }
            else if(entity instanceof EntityAsphaltPavingTruck)
            {
                ((EntityAsphaltPavingTruck) entity).getAsphaltTank().setFluid(message.stack);
            }
        });
        // Clients send nothing back.
        return null;
    }
}
