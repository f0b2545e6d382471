// Stand-in for Minecraft 1.20.1's PlayerList: joins, respawns and removes players, firing Forge's player events.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList
{
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server)
    {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_()
    {
        return this.players;
    }

    /** placeNewPlayer */
    public void m_11261_(Connection connection, ServerPlayer player)
    {
        new ServerGamePacketListenerImpl(this.server, connection, player);
        this.players.add(player);
        player.m_9236_().m_7967_(player);
        player.f_8906_.m_9829_(new ClientboundUpdateRecipesPacket(this.server.m_129894_().m_44051_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove */
    public void m_11286_(ServerPlayer player)
    {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_284548_().removeEntity(player);
        player.m_284548_().stopTracking(player);
        this.players.remove(player);
    }

    /** respawn: a new player object with the same id and connection replaces the old one. */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything)
    {
        this.players.remove(player);
        player.m_284548_().removeEntity(player);
        player.m_284548_().stopTracking(player);
        // The new player always goes to the level m_129783_ returns, while Minecraft uses the
        // player's respawn dimension and falls back to the overworld only when that level is
        // missing.
        ServerLevel level = this.server.m_129783_();
        ServerPlayer respawned = new ServerPlayer(this.server, level, player.m_36316_());
        respawned.f_8906_ = player.f_8906_;
        respawned.f_8906_.f_9743_ = respawned;
        respawned.m_9015_(player, keepEverything);
        respawned.m_20234_(player.m_19879_());
        level.m_7967_(respawned);
        this.players.add(respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, keepEverything));
        return respawned;
    }
}
