// Stand-in for Minecraft 1.20.1's RecipeType (with Forge's simple).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/**
 * Lacks the game's constants such as CRAFTING and its register method.
 */
public interface RecipeType<T extends Recipe<?>>
{
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation name)
    {
        String id = name.toString();
        return new RecipeType<>()
        {
            @Override
            public String toString()
            {
                return id;
            }
        };
    }
}
