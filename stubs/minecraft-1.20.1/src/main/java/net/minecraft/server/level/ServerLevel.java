// Stand-in for Minecraft 1.20.1's ServerLevel: a server-side level that knows which players track which entity.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level
{
    private final MinecraftServer server;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension)
    {
        super(false, dimension);
        this.server = server;
    }

    /** tick: the entities */
    public void m_8793_(BooleanSupplier hasTimeLeft)
    {
        this.tickEntities();
    }

    /** Stand-in only: a player starts tracking an entity, as the chunk map does when it comes into view. */
    public void startTracking(ServerPlayer player, Entity entity)
    {
        if(this.seenBy.computeIfAbsent(entity, e -> new LinkedHashSet<>()).add(player))
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    /** Stand-in only: the players tracking an entity. */
    public Set<ServerPlayer> getTrackingPlayers(Entity entity)
    {
        return this.seenBy.getOrDefault(entity, Set.of());
    }

    /** Sends a packet to every player tracking the entity (ServerChunkCache.broadcast). */
    public void broadcast(Entity entity, Packet<?> packet)
    {
        this.getTrackingPlayers(entity).forEach(player -> player.f_8906_.m_9829_(packet));
    }

    /** Sends a packet to every player tracking the entity and to the entity itself if it is a player (ServerChunkCache.broadcastAndSend). */
    public void broadcastAndSend(Entity entity, Packet<?> packet)
    {
        this.broadcast(entity, packet);
        if(entity instanceof ServerPlayer player && player.f_8906_ != null)
            player.f_8906_.m_9829_(packet);
    }

    /** Stand-in only: drops a removed entity from every tracker. */
    public void stopTracking(Entity entity)
    {
        this.seenBy.remove(entity);
        this.seenBy.values().forEach(players -> players.remove(entity));
    }
}
