// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes, decoded on the other side and handed to their handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel
{
    private record MessageHandler<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Integer, MessageHandler<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageHandler<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name)
    {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer)
    {
        this.registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection)
    {
        if(this.byIndex.containsKey(index) || this.byType.containsKey(messageType))
            throw new IllegalArgumentException("Message " + messageType + " or index " + index + " already registered on " + this.name);
        MessageHandler<MSG> handler = new MessageHandler<>(index, encoder, decoder, messageConsumer, networkDirection);
        this.byIndex.put(index, handler);
        this.byType.put(messageType, handler);
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG message)
    {
        MessageHandler<MSG> handler = (MessageHandler<MSG>) this.byType.get(message.getClass());
        if(handler == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + this.name);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(handler.index());
        handler.encoder().accept(message, buffer);
        return buffer;
    }

    public <MSG> Packet<?> toVanillaPacket(MSG message, NetworkDirection direction)
    {
        FriendlyByteBuf data = this.encode(message);
        return direction == NetworkDirection.PLAY_TO_SERVER ? new ServerboundCustomPayloadPacket(this.name, data) : new ClientboundCustomPayloadPacket(this.name, data);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message)
    {
        target.send(this.toVanillaPacket(message, target.getDirection()));
    }

    public <MSG> void sendToServer(MSG message)
    {
        this.send(PacketDistributor.SERVER.noArg(), message);
    }

    /** Stand-in only: decodes an arrived payload and runs its handler (NetworkHooks calls this). */
    @SuppressWarnings("unchecked")
    public void dispatch(FriendlyByteBuf buffer, NetworkEvent.Context context)
    {
        int index = buffer.readUnsignedByte();
        MessageHandler<Object> handler = (MessageHandler<Object>) this.byIndex.get(index);
        // Forge logs an unknown discriminator and drops the payload; this stub throws instead.
        if(handler == null)
            throw new IllegalStateException("Received invalid discriminator byte " + index + " on channel " + this.name);
        if(handler.direction().isPresent() && handler.direction().get() != context.getDirection())
            throw new IllegalStateException("Message " + index + " received in the wrong direction on " + this.name);
        Object message = handler.decoder().apply(buffer);
        handler.handler().accept(message, () -> context);
    }
}
