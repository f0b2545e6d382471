// Stand-in for Forge 47's CraftingHelper: custom ingredient serializers and result stacks from JSON.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper
{
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new HashMap<>();

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer)
    {
        // The same serializer registered again under its key passes here, and one serializer may
        // sit under several keys; Forge rejects both.
        if(INGREDIENTS.containsKey(key) && INGREDIENTS.get(key) != serializer)
            throw new IllegalStateException("Duplicate ingredient serializer: " + key);
        INGREDIENTS.put(key, serializer);
        return serializer;
    }

    public static Ingredient getIngredient(ResourceLocation type, FriendlyByteBuf buffer)
    {
        IIngredientSerializer<?> serializer = INGREDIENTS.get(type);
        if(serializer == null)
            throw new IllegalArgumentException("Can not deserialize unknown Ingredient type: " + type);
        return serializer.parse(buffer);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Ingredient> void write(FriendlyByteBuf buffer, T ingredient)
    {
        IIngredientSerializer<T> serializer = (IIngredientSerializer<T>) ingredient.getSerializer();
        ResourceLocation key = INGREDIENTS.entrySet().stream().filter(e -> e.getValue() == serializer).map(Map.Entry::getKey).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Tried to serialize unregistered Ingredient: " + ingredient));
        buffer.m_130130_(-1);
        buffer.m_130085_(key);
        serializer.write(buffer, ingredient);
    }

    public static ItemStack getItemStack(JsonObject json, boolean readNBT)
    {
        ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "item"));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if(item == null)
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        // The readNBT flag and any nbt field are ignored, so the stack never carries a tag; Forge
        // parses it when the flag is set.
        return new ItemStack(item, GsonHelper.m_13824_(json, "count", 1));
    }
}
