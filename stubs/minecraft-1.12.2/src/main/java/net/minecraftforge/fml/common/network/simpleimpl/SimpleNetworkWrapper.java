// Stand-in for Forge 1.12.2's SimpleNetworkWrapper: a message is written with toBytes, sent over the in-process connection, read with fromBytes and handled on the other side.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;
import net.minecraftforge.fml.relauncher.Side;

import java.util.HashMap;
import java.util.Map;

public class SimpleNetworkWrapper
{
    private final String channelName;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<Side, Map<Integer, IMessageHandler<? super IMessage, ? extends IMessage>>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String channelName)
    {
        this.channelName = channelName;
        this.handlers.put(Side.CLIENT, new HashMap<>());
        this.handlers.put(Side.SERVER, new HashMap<>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side)
    {
        try
        {
            this.registerMessage(messageHandler.getDeclaredConstructor().newInstance(), requestMessageType, discriminator, side);
        }
        catch(ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side)
    {
        this.discriminators.put(requestMessageType, discriminator);
        this.types.put(discriminator, requestMessageType);
        this.handlers.get(side).put(discriminator, (IMessageHandler<? super IMessage, ? extends IMessage>) messageHandler);
    }

    /**
     * The messages registered, by discriminator, and the sides that handle them.
     */
    public Map<Integer, Class<? extends IMessage>> getMessageTypes()
    {
        return this.types;
    }

    private FMLProxyPacket packet(IMessage message)
    {
        Integer discriminator = this.discriminators.get(message.getClass());
        if(discriminator == null)
            throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + this.channelName);
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        return new FMLProxyPacket(buf, this.channelName);
    }

    /**
     * Called by the connection with the bytes that arrived on this channel.
     */
    public void receive(ByteBuf buf, INetHandler netHandler)
    {
        // Forge takes the side from the channel a packet arrived on; this stub infers it from the
        // handler's type, so any handler that is not a NetHandlerPlayServer counts as the client.
        Side side = netHandler instanceof NetHandlerPlayServer ? Side.SERVER : Side.CLIENT;
        int discriminator = buf.readByte();
        IMessageHandler<? super IMessage, ? extends IMessage> handler = this.handlers.get(side).get(discriminator);
        if(handler == null)
            throw new IllegalStateException("No handler on side " + side + " for message " + this.types.get(discriminator) + " in channel " + this.channelName);
        IMessage message;
        try
        {
            message = this.types.get(discriminator).getDeclaredConstructor().newInstance();
        }
        catch(ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        message.fromBytes(buf);
        // The handler runs right here, on whatever thread called receive, whereas Forge calls
        // message handlers on its network thread, where world changes have to be scheduled onto
        // the main thread.
        IMessage reply = handler.onMessage(message, new MessageContext(netHandler, side));
        if(reply != null)
        {
            if(side == Side.SERVER)
                this.sendTo(reply, ((NetHandlerPlayServer) netHandler).field_147369_b);
            else
                this.sendToServer(reply);
        }
    }

    public void sendToServer(IMessage message)
    {
        NetHandlerPlayClient connection = Minecraft.func_71410_x().func_147114_u();
        if(connection != null)
            connection.func_147297_a(this.packet(message));
    }

    public void sendTo(IMessage message, EntityPlayerMP player)
    {
        if(player.field_71135_a != null)
            player.field_71135_a.func_147359_a(this.packet(message));
    }

    public void sendToAll(IMessage message)
    {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if(server != null)
            for(WorldServer world : server.field_71305_c)
                this.sendToDimension(message, world.field_73011_w.getDimension());
    }

    public void sendToDimension(IMessage message, int dimensionId)
    {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if(server != null)
            for(EntityPlayer player : server.func_71218_a(dimensionId).field_73010_i)
                if(player instanceof EntityPlayerMP)
                    this.sendTo(message, (EntityPlayerMP) player);
    }

    /**
     * Sends to the players in the entity's world (the stand-in has no tracking range).
     */
    public void sendToAllTracking(IMessage message, Entity entity)
    {
        // Forge sends only to players whose tracker currently follows the entity; here every
        // server player in the same world gets the message, however far away.
        for(EntityPlayer player : entity.field_70170_p.field_73010_i)
            if(player instanceof EntityPlayerMP)
                this.sendTo(message, (EntityPlayerMP) player);
    }
}
