// Stand-in for Minecraft 1.20.1's MinecraftServer: the levels by dimension and the player list.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer
{
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer()
    {
        // These two levels are made in the constructor, while Minecraft creates its levels later,
        // as the world loads.
        this.levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        this.levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
    }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension)
    {
        return this.levels.get(dimension);
    }

    /** overworld */
    public ServerLevel m_129783_()
    {
        return this.levels.get(Level.f_46428_);
    }

    /** getPlayerList */
    public PlayerList m_6846_()
    {
        return this.playerList;
    }

    /** getRecipeManager */
    public RecipeManager m_129894_()
    {
        return this.recipeManager;
    }
}
