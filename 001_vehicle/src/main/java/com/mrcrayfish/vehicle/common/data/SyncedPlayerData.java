/*
 * Stores per-player key/value data and keeps clients in step with the server. set writes a value
 * and, on the server, sends it to the player and to everyone tracking them. The event handlers
 * resend full snapshots when tracking starts, after a dimension change and after respawn; they
 * also copy values to the new entity on clone and drop a player's map on logout. Incoming packets
 * resolve key ids through the shared registry, so both sides must register the same keys.
 */
package com.mrcrayfish.vehicle.common.data;

import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageSyncPlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class SyncedPlayerData
{
    private static final SyncedPlayerData INSTANCE = new SyncedPlayerData();

    /**
     * Registry of keys by id, read by Entry.read. Registering a second key with the same id
     * replaces the first.
     */
    private final Map<ResourceLocation, SyncedDataKey<?>> keys = new LinkedHashMap<>();
    /**
     * Weak keys let a player's map go away once the Player object is otherwise unreachable.
     * WeakHashMap is not thread-safe, so every access below locks on this map.
     */
    private final Map<Player, Map<SyncedDataKey<?>, Object>> data = new WeakHashMap<>();

    public static SyncedPlayerData instance()
    {
        return INSTANCE;
    }

    /**
     * Registers a synced data key. This method should be called as early as possible to ensure the
     * key is registered before it is used and to ensure the key is properly synced with the client.
     *
     * @param key The key to register
     */
    public void registerKey(SyncedDataKey<?> key)
    {
        this.keys.put(key.getId(), key);
    }

    public <T> T get(Player player, SyncedDataKey<T> key)
    {
        synchronized(this.data)
        {
            Map<SyncedDataKey<?>, Object> values = this.data.get(player);
            // containsKey is checked rather than testing for a null result, so a value explicitly
            // set to null is returned as null instead of the default.
            if(values != null && values.containsKey(key))
            {
                return (T) values.get(key);
            }
        }

        // An unset key falls back to its default without storing it, so repeated reads call the
        // supplier each time.
        return key.getDefaultValue();
    }

    public <T> void set(Player player, SyncedDataKey<T> key, T value)
    {
        synchronized(this.data)
        {
            this.data.computeIfAbsent(player, p -> new HashMap<>()).put(key, value);
        }
        // Only server players with f_8906_ set trigger a packet; elsewhere the value is only
        // stored locally. The packet is sent after the lock is released.
        if(player instanceof ServerPlayer serverPlayer && serverPlayer.f_8906_ != null)
        {
            MessageSyncPlayerData message = new MessageSyncPlayerData(player.m_19879_(), List.of(new Entry<>(key, value)));
            PacketHandler.instance.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer), message);
        }
    }

    private List<Entry<?>> getEntries(Player player)
    {
        List<Entry<?>> entries = new ArrayList<>();

        // Copies the entries under the lock so callers can iterate or serialize them without
        // holding it.
        synchronized(this.data)
        {
            Map<SyncedDataKey<?>, Object> values = this.data.get(player);
            if(values != null)
            {
                values.forEach((key, value) -> entries.add(Entry.unchecked(key, value)));
            }
        }

        return entries;
    }

    private void sendAll(Player target, ServerPlayer receiver)
    {
        List<Entry<?>> entries = getEntries(target);
        if(!entries.isEmpty())
        {
            PacketHandler.instance.send(PacketDistributor.PLAYER.with(() -> receiver), new MessageSyncPlayerData(target.m_19879_(), entries));
        }
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event)
    {
        Entity target = event.getTarget();
        // When a server player starts tracking another player, the tracked player's full snapshot
        // goes to that one receiver only.
        if(target instanceof Player player && event.getEntity() instanceof ServerPlayer receiver)
        {
            this.sendAll(player, receiver);
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if(event.getEntity() instanceof ServerPlayer player)
        {
            this.sendAll(player, player);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        if(event.getEntity() instanceof ServerPlayer player)
        {
            this.sendAll(player, player);
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event)
    {
        Player original = event.getOriginal();
        Player player = event.getEntity();

        // Gets the values from the old instance before working with the new instance.
        // This prevents a gross amount of locking each time.
        List<Entry<?>> entries = this.getEntries(original);
        synchronized(this.data)
        {
            // The new entity's map is created even when entries is empty, and only copied keys
            // overwrite its values. Example: on death, a resetOnDeath key is skipped, so get on
            // the new player returns that key's default.
            Map<SyncedDataKey<?>, Object> values = this.data.computeIfAbsent(player, p -> new HashMap<>());
            for(Entry<?> entry : entries)
            {
                // Skip cloning if the key is reset on death
                if(!event.isWasDeath() || !entry.key().isResetOnDeath())
                {
                    values.put(entry.key(), entry.value());
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event)
    {
        synchronized(this.data)
        {
            this.data.remove(event.getEntity());
        }
    }

    public void receive(Player player, List<Entry<?>> entries)
    {
        synchronized(this.data)
        {
            Map<SyncedDataKey<?>, Object> values = this.data.computeIfAbsent(player, p -> new HashMap<>());
            entries.forEach(entry -> values.put(entry.key(), entry.value()));
        }
    }

    public record Entry<T>(SyncedDataKey<T> key, T value)
    {
        /**
         * The cast is unchecked. It holds because set, receive and clone each store a value under
         * a key of the matching type.
         */
        static <T> Entry<T> unchecked(SyncedDataKey<T> key, Object value)
        {
            return new Entry<>(key, (T) value);
        }

        public void write(FriendlyByteBuf buffer)
        {
            // The layout is the key id followed by the serializer's payload; read consumes them in
            // the same order.
            buffer.m_130085_(this.key.getId());
            this.key.getSerializer().write(buffer, this.value);
        }

        public static Entry<?> read(FriendlyByteBuf buffer)
        {
            ResourceLocation id = buffer.m_130281_();
            SyncedDataKey<?> key = INSTANCE.keys.get(id);
            if(key == null)
            {
                // An id not registered on this side fails the whole read, since no length is
                // written that would let the payload be skipped.
                throw new IllegalStateException("Unknown synced data key: " + id);
            }
            return readValue(key, buffer);
        }

        private static <T> Entry<T> readValue(SyncedDataKey<T> key, FriendlyByteBuf buffer)
        {
            return new Entry<>(key, key.getSerializer().read(buffer));
        }
    }
}
