/*
 * Defines a payload-free message. When it arrives, the handler gives a lambda to func_152344_a on
 * the object returned by getWorldThread. That lambda takes the Entity from
 * field_147369_b.func_184187_bx() and calls toggleActive on it only if it is an
 * EntityBackhoeExcavator.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntityBackhoeExcavator;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageATVToggle implements IMessage, IMessageHandler<MessageATVToggle, IMessage>
{
    /**
     * Nothing is written or read, so the arrival of the message is the entire signal.
     */
    @Override
    public void toBytes(ByteBuf buf) {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public IMessage onMessage(MessageATVToggle message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();

            if(entity instanceof EntityBackhoeExcavator)
            {
                ((EntityBackhoeExcavator) entity).toggleActive();
            }
        });

        // Returning null means no reply message is sent back.
        return null;
    }
}
