/*
 * Sent from client to server with an entity id when a player tries to open a vehicle's storage, as
 * EntityBoxTruck does. The server handler runs on the sender's world thread, looks the id up in
 * the sender's world and opens the storage screen only when the entity implements IStorage and
 * passes the reach check. The entity id travels on to the GUI handler as the first coordinate
 * argument of openGui.
 */
package com.mrcrayfish.vehicle.network.message;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.common.GuiHandler;
import com.mrcrayfish.vehicle.common.inventory.IStorage;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Asks the server to open the storage of the entity with this id for the sender, if it is within
 * reach.
 */
public class MessageOpenStorage implements IMessage, IMessageHandler<MessageOpenStorage, IMessage>
{
    /**
     * The only payload: one int, written in toBytes and read back in fromBytes.
     */
    private int entityId;

    public MessageOpenStorage() {}

    public MessageOpenStorage(int entityId)
    {
        this.entityId = entityId;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.entityId);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.entityId = buf.readInt();
    }

    @Override
    public IMessage onMessage(MessageOpenStorage message, MessageContext ctx)
    {
        // Queued onto the sender's world thread before touching the world or opening a screen.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() ->
        {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            Entity entity = player.field_70170_p.func_73045_a(message.entityId);
            // An unknown id fails the instanceof check. The reach limit is strict, so a result of
            // exactly 8.0 is refused.
            if(entity instanceof IStorage && player.func_70032_d(entity) < 8.0F)
            {
                // The entity id is passed in the first of the three int arguments, with 0 and 0
                // after it; the handler for GuiHandler.STORAGE has to read the id from that slot.
                player.openGui(VehicleMod.instance, GuiHandler.STORAGE, player.field_70170_p, message.entityId, 0, 0);
            }
        });
        // Nothing is sent back, whether or not the screen opened.
        return null;
    }
}
