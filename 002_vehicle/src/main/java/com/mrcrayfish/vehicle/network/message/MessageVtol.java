/*
 * Sends the requested VTOL state as a single boolean. On receipt, the lambda given to
 * func_152344_a passes that value to setVtolEnabled when the Entity from
 * field_147369_b.func_184187_bx() is an EntityXWing.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.vehicle.EntityXWing;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageVtol implements IMessage, IMessageHandler<MessageVtol, IMessage>
{
    private boolean vtolEnabled;

    public MessageVtol() {}

    public MessageVtol(boolean vtolEnabled)
    {
        this.vtolEnabled = vtolEnabled;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // The flag is the whole payload, and fromBytes reads back exactly this one boolean.
        buf.writeBoolean(this.vtolEnabled);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.vtolEnabled = buf.readBoolean();
    }

    @Override
    public IMessage onMessage(MessageVtol message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            // The value is set rather than toggled, so a repeated message leaves the state
            // unchanged. Other entity types are ignored.
            if(entity instanceof EntityXWing) 
            {
                ((EntityXWing) entity).setVtolEnabled(message.vtolEnabled);
            }
        });
        return null;
    }
}
