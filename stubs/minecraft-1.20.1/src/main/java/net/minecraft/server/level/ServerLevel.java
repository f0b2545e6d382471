// Stand-in for Minecraft 1.20.1's ServerLevel: a server-side level that knows which players track which entity.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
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

    /** tick: the game time moves on, the entities and the block entities tick */
    public void m_8793_(BooleanSupplier hasTimeLeft)
    {
        this.gameTime++;
        this.tickEntities();
        this.m_46463_();
    }

    /** players */
    public List<ServerPlayer> m_6907_()
    {
        return this.getEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** sendParticles: to every player in the level */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed)
    {
        this.m_6907_().forEach(player -> this.m_8624_(player, particle, false, x, y, z, count, xDist, yDist, zDist, speed));
        return this.m_6907_().size();
    }

    /** sendParticles: to one player */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean overrideLimiter, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed)
    {
        player.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(particle, overrideLimiter, x, y, z, (float) xDist, (float) yDist, (float) zDist, (float) speed, count));
        return true;
    }

    /** broadcastEntityEvent: to the players tracking the entity */
    @Override
    public void m_7605_(Entity entity, byte event)
    {
        this.broadcastAndSend(entity, new ClientboundEntityEventPacket(entity.m_19879_(), event));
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

    @Override
    public RecipeManager m_7465_()
    {
        return this.server.m_129894_();
    }

    /** sendBlockUpdated: every player in this level gets the new state and the block entity's update packet */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags)
    {
        BlockEntity blockEntity = this.m_7702_(pos);
        Packet<?> data = blockEntity != null ? blockEntity.m_58483_() : null;
        for(ServerPlayer player : this.server.m_6846_().m_11314_())
        {
            if(player.m_9236_() != this || player.f_8906_ == null)
                continue;
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(pos, newState));
            if(data != null)
                player.f_8906_.m_9829_(data);
        }
    }
}
