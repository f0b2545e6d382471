/*
 * Sends a submarine depth change as its enum ordinal. On receipt, a lambda handed to func_152344_a
 * applies it through setDepthChange. This happens only when the Entity from
 * field_147369_b.func_184187_bx() is an EntitySubmarine and a valid constant was decoded.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageSubmarineDepth implements IMessage, IMessageHandler<MessageSubmarineDepth, IMessage>
{
    /**
     * This field stays null on the receiving side if fromBytes rejects the incoming index.
     */
    private EntitySubmarine.DepthChange depthChange;

    public MessageSubmarineDepth() {}

    public MessageSubmarineDepth(EntitySubmarine.DepthChange depthChange)
    {
        this.depthChange = depthChange;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // Using the ordinal ties the wire format to the order of constants in DepthChange, so both
        // sides must share the same enum ordering.
        buf.writeInt(this.depthChange.ordinal());
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        int index = buf.readInt();
        EntitySubmarine.DepthChange[] changes = EntitySubmarine.DepthChange.values();
        // An index below zero, or at or beyond values().length, leaves depthChange null instead of
        // throwing. For example, -1 is discarded.
        if(index >= 0 && index < changes.length)
        {
            this.depthChange = changes[index];
        }
    }

    @Override
    public IMessage onMessage(MessageSubmarineDepth message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            // The null check drops messages whose index was rejected in fromBytes.
            if(entity instanceof EntitySubmarine && message.depthChange != null)
            {
                ((EntitySubmarine) entity).setDepthChange(message.depthChange);
            }
        });
        return null;
    }
}
