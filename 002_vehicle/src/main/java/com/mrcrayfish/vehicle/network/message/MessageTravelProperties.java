/*
 * Carries a travel speed and a travel direction as two floats from client to server. The server
 * handler moves to the sender's world thread and sets both on the vehicle the sender rides, but
 * only if that is a helicopter or an X-Wing. The floats are applied as received, with no range
 * check here.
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
 * Sets the travel speed and direction of the helicopter or X-Wing the sender rides.
 */
public class MessageTravelProperties implements IMessage, IMessageHandler<MessageTravelProperties, IMessage>
{
    /**
     * Written first and read first; travelDirection follows it.
     */
    private float travelSpeed;
    private float travelDirection;

    public MessageTravelProperties() {}

    public MessageTravelProperties(float travelSpeed, float travelDirection)
    {
        this.travelSpeed = travelSpeed;
        this.travelDirection = travelDirection;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // Speed then direction; fromBytes reads them in the same order, and swapping one side
        // alone would swap the values.
        buf.writeFloat(this.travelSpeed);
        buf.writeFloat(this.travelDirection);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.travelSpeed = buf.readFloat();
        this.travelDirection = buf.readFloat();
    }

    @Override
    public IMessage onMessage(MessageTravelProperties message, MessageContext ctx)
    {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            // Only the sender's ridden entity is considered.
            Entity entity = ctx.getServerHandler().field_147369_b.func_184187_bx();
            // Both values are set together; a vehicle of any other type ignores the message.
            if(entity instanceof EntityHelicopter)
            {
                ((EntityHelicopter) entity).setTravelSpeed(message.travelSpeed);
                ((EntityHelicopter) entity).setTravelDirection(message.travelDirection);
            }
            else if(entity instanceof EntityXWing)
            {
                ((EntityXWing) entity).setTravelSpeed(message.travelSpeed);
                ((EntityXWing) entity).setTravelDirection(message.travelDirection);
            }
        });
        // Returns null, so no reply goes back to the client.
        return null;
    }
}
