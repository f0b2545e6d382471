// Stand-in for Minecraft 1.20.1's RecipeManager: recipes by id, read from data JSON or replaced from the server's list.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RecipeManager
{
    private static final Logger LOGGER = LogManager.getLogger();
    private Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /** apply: reads every recipe JSON through the serializer its "type" names; a recipe that fails to parse is logged and left out. */
    public void m_5787_(Map<ResourceLocation, JsonObject> jsons)
    {
        Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();
        jsons.forEach((id, json) ->
        {
            try
            {
                // Unlike Forge, ids whose path starts with an underscore and recipes whose
                // conditions fail are not skipped.
                recipes.put(id, m_44045_(id, json));
            }
            catch(IllegalArgumentException | JsonParseException e)
            {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        this.byName = recipes;
    }

    /** fromJson */
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json)
    {
        ResourceLocation type = new ResourceLocation(GsonHelper.m_13906_(json, "type"));
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
        if(serializer == null)
            throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.m_6729_(id, json);
    }

    /** replaceRecipes */
    public void m_44024_(Iterable<Recipe<?>> recipes)
    {
        Map<ResourceLocation, Recipe<?>> map = new LinkedHashMap<>();
        recipes.forEach(recipe -> map.put(recipe.m_6423_(), recipe));
        this.byName = map;
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends net.minecraft.world.Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type)
    {
        return this.byName.values().stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe).toList();
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id)
    {
        return Optional.ofNullable(this.byName.get(id));
    }

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_()
    {
        // A live view of the map, unlike the game, which collects the recipes into a new set.
        return this.byName.values();
    }
}
