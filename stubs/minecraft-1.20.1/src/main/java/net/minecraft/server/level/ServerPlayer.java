// Stand-in for Minecraft 1.20.1's ServerPlayer: connection, dimension change and the copy made on respawn.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player
{
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    /** server */
    public final MinecraftServer f_8924_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    /** containerCounter */
    private int f_8940_;
    /** containerSynchronizer: sends a menu's data changes to this player's client */
    private final ContainerSynchronizer f_143380_ = (menu, id, value) -> this.f_8906_.m_9829_(new ClientboundContainerSetDataPacket(menu.f_38840_, id, value));

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile)
    {
        super(level, BlockPos.f_121853_, 0F, profile);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_()
    {
        return (ServerLevel) this.m_9236_();
    }

    /** changeDimension */
    public Entity m_5489_(ServerLevel destination)
    {
        ResourceKey<Level> from = this.m_9236_().m_46472_();
        this.m_284548_().removeEntity(this);
        this.m_284548_().stopTracking(this);
        this.m_284535_(destination);
        destination.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, destination.m_46472_()));
        return this;
    }

    /** restoreFrom: the new player after death or return from the End takes over the old one. */
    public void m_9015_(ServerPlayer that, boolean keepEverything)
    {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }


    /** nextContainerCounter */
    public void m_9217_()
    {
        this.f_8940_ = this.f_8940_ % 100 + 1;
    }

    /** Stand-in only: the id nextContainerCounter gave last. */
    public int getContainerCounter()
    {
        return this.f_8940_;
    }

    /** initMenu */
    public void m_143399_(AbstractContainerMenu menu)
    {
        menu.m_150416_(this.f_143380_);
    }
}
