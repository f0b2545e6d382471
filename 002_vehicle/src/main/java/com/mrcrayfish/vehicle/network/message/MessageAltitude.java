/*
 * Carries an AltitudeChange from client to server as the constant's ordinal. On the server, the
 * handler moves to the sender's world thread and applies the change to the vehicle the sender
 * rides, but only if that is a helicopter or an X-Wing. An ordinal outside the enum leaves the
 * field null, and the handler then does nothing.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.entity.EntityHelicopter;
import com.mrcrayfish.vehicle.entity.vehicle.EntityXWing;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sets the altitude change of the helicopter or X-Wing the sender rides.
 */
public class MessageAltitude implements IMessage, IMessageHandler<MessageAltitude, IMessage>
{
    /**
     * Stays null after fromBytes if the received index is out of range.
     */
    private EntityHelicopter.AltitudeChange altitudeChange;

    public MessageAltitude() {}

    public MessageAltitude(EntityHelicopter.AltitudeChange altitudeChange)
    {
        this.altitudeChange = altitudeChange;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // Sends the ordinal, so the wire format depends on the order of the enum constants;
        // sending with a null value throws a NullPointerException.
        buf.writeInt(this.altitudeChange.ordinal());
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        int index = buf.readInt();
        EntityHelicopter.AltitudeChange[] changes = EntityHelicopter.AltitudeChange.values();
        // Rejects a negative index or one at or past the number of constants, instead of indexing
        // out of bounds.
        if(index >= 0 && index < changes.length)
        {
            this.altitudeChange = changes[index];
        }
    }

    @Override
    public IMessage onMessage(MessageAltitude message, MessageContext ctx)
    {
        // onMessage runs off the world thread, so the entity lookup and update are queued onto the
        // sender's world thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            if(message.altitudeChange == null)
            {
                return;
            }
            // Any other vehicle, or none, is ignored without a reply.
            if(entity instanceof EntityHelicopter)
            {
                ((EntityHelicopter) entity).setAltitudeChange(message.altitudeChange);
            }
            else if(entity instanceof EntityXWing)
            {
                ((EntityXWing) entity).setAltitudeChange(message.altitudeChange);
            }
        });
        // Returning null sends no reply message.
        return null;
    }
}
