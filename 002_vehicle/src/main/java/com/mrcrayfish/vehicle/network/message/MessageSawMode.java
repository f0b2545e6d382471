/*
 * Defines a message with no payload that switches the wood cutting truck's saw mode. The handler
 * passes a lambda to func_152344_a that calls toggleSawMode. It does so only when the Entity from
 * field_147369_b.func_184187_bx() is an EntityWoodCuttingTruck.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntityWoodCuttingTruck;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageSawMode implements IMessage, IMessageHandler<MessageSawMode, IMessage>
{
    /**
     * Both serialisation methods are empty because the message type alone carries the request.
     */
    @Override
    public void toBytes(ByteBuf buf) {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public IMessage onMessage(MessageSawMode message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            // A null or non-matching entity fails instanceof, and the request is dropped silently.
            if(entity instanceof EntityWoodCuttingTruck)
            {
                ((EntityWoodCuttingTruck) entity).toggleSawMode();
            }
        });

        return null;
    }
}
