/*
 * Defines an empty message that asks the receiving side to advance the paving truck's mode. The
 * handler queues a lambda through func_152344_a. That lambda calls cyclePaverMode when the Entity
 * from field_147369_b.func_184187_bx() is an EntityAsphaltPavingTruck.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntityAsphaltPavingTruck;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessagePaverMode implements IMessage, IMessageHandler<MessagePaverMode, IMessage>
{
    @Override
    public void toBytes(ByteBuf buf) {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public IMessage onMessage(MessagePaverMode message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            // Any other entity, or a null one, fails the instanceof test, so the message has no
            // effect.
            if(entity instanceof EntityAsphaltPavingTruck)
            {
                ((EntityAsphaltPavingTruck) entity).cyclePaverMode();
            }
        });
        // The work happens in the queued lambda rather than here, and no response is returned.
        return null;
    }
}
