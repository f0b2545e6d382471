// Stand-in for Forge's PacketDistributor: where a message goes (a player, an entity's trackers, everyone, the server).
package net.minecraftforge.network;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T>
{
    /**
     * Forge also offers DIMENSION, NEAR, TRACKING_CHUNK and NMLIST targets; this stub has only
     * these five.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((distributor, player) -> packet -> player.get().f_8906_.m_9829_(packet), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((distributor, entity) -> packet -> ((ServerLevel) entity.get().m_9236_()).broadcast(entity.get(), packet), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((distributor, entity) -> packet -> ((ServerLevel) entity.get().m_9236_()).broadcastAndSend(entity.get(), packet), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((distributor, none) -> packet -> ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().forEach(player -> player.f_8906_.m_9829_(packet)), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>((distributor, none) -> packet -> Minecraft.m_91087_().m_91403_().send(packet), NetworkDirection.PLAY_TO_SERVER);

    private final BiFunction<PacketDistributor<T>, Supplier<T>, Consumer<Packet<?>>> functor;
    private final NetworkDirection direction;

    public PacketDistributor(BiFunction<PacketDistributor<T>, Supplier<T>, Consumer<Packet<?>>> functor, NetworkDirection direction)
    {
        this.functor = functor;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input)
    {
        return new PacketTarget(this.functor.apply(this, input), this);
    }

    public PacketTarget noArg()
    {
        return new PacketTarget(this.functor.apply(this, () -> null), this);
    }

    public static class PacketTarget
    {
        private final Consumer<Packet<?>> packetConsumer;
        private final PacketDistributor<?> distributor;

        PacketTarget(Consumer<Packet<?>> packetConsumer, PacketDistributor<?> distributor)
        {
            this.packetConsumer = packetConsumer;
            this.distributor = distributor;
        }

        public void send(Packet<?> packet)
        {
            this.packetConsumer.accept(packet);
        }

        public NetworkDirection getDirection()
        {
            return this.distributor.direction;
        }
    }
}
