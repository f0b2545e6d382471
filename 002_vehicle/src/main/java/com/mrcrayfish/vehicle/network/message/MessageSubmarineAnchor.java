/*
 * Defines an empty message that flips a submarine's anchor mode. Its handler queues a lambda via
 * func_152344_a. That lambda calls toggleAnchorMode when the Entity from
 * field_147369_b.func_184187_bx() is an EntitySubmarine.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageSubmarineAnchor implements IMessage, IMessageHandler<MessageSubmarineAnchor, IMessage>
{
    /**
     * No bytes are exchanged, so the sending and receiving sides agree on an empty body.
     */
    @Override
    public void toBytes(ByteBuf buf) {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public IMessage onMessage(MessageSubmarineAnchor message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            // Because this is a toggle, two messages in a row bring the anchor back to its
            // starting mode. Entities that are not submarines are ignored.
            if(entity instanceof EntitySubmarine)
            {
                ((EntitySubmarine) entity).toggleAnchorMode();
            }
        });
        return null;
    }
}
