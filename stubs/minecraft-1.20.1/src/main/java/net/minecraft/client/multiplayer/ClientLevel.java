// Stand-in for Minecraft 1.20.1's ClientLevel: the client's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level
{
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension)
    {
        super(true, dimension);
    }

    /** tickEntities: the entities, then the block entities */
    public void m_104804_()
    {
        this.tickEntities();
        this.m_46463_();
    }

    @Override
    public RecipeManager m_7465_()
    {
        return this.recipeManager;
    }
}
