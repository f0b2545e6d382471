// Stand-in for Minecraft 1.20.1's Ingredient with Forge's custom-ingredient hooks: item and tag values, JSON and network forms.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack>
{
    private final Ingredient.Value[] values;
    @Nullable
    private ItemStack[] itemStacks;

    protected Ingredient(Stream<? extends Ingredient.Value> values)
    {
        this.values = values.toArray(Ingredient.Value[]::new);
    }

    /** getItems */
    public ItemStack[] m_43908_()
    {
        // Computed once and kept for good; Forge drops this cache when tags reload so the stacks
        // are rebuilt.
        if(this.itemStacks == null)
            this.itemStacks = Arrays.stream(this.values).flatMap(value -> value.m_6223_().stream()).distinct().toArray(ItemStack[]::new);
        return this.itemStacks;
    }

    @Override
    public boolean test(@Nullable ItemStack stack)
    {
        if(stack == null)
            return false;
        if(this.values.length == 0)
            return stack.m_41619_();
        for(ItemStack item : this.m_43908_())
        {
            if(stack.m_150930_(item.m_41720_()))
                return true;
        }
        return false;
    }

    /** toNetwork: a custom ingredient writes -1, its serializer id and its own form. */
    public final void m_43923_(FriendlyByteBuf buffer)
    {
        if(!this.isVanilla())
        {
            CraftingHelper.write(buffer, this);
            return;
        }
        ItemStack[] items = this.m_43908_();
        buffer.m_130130_(items.length);
        for(ItemStack item : items)
            buffer.m_130055_(item);
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buffer)
    {
        int size = buffer.m_130242_();
        if(size == -1)
            return CraftingHelper.getIngredient(buffer.m_130281_(), buffer);
        return new Ingredient(Stream.generate(() -> new ItemValue(buffer.m_130267_())).limit(size));
    }

    /** valueFromJson */
    public static Ingredient.Value m_43919_(JsonObject json)
    {
        if(json.has("item") && json.has("tag"))
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if(json.has("item"))
        {
            ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "item"));
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if(item == null)
                throw new JsonSyntaxException("Unknown item '" + id + "'");
            return new ItemValue(new ItemStack(item));
        }
        if(json.has("tag"))
            return new TagValue(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(GsonHelper.m_13906_(json, "tag"))));
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    public boolean isVanilla()
    {
        return this.getClass() == Ingredient.class;
    }

    @Nullable
    public IIngredientSerializer<? extends Ingredient> getSerializer()
    {
        // Fixed null in this stub; Forge returns its vanilla serializer for a plain ingredient and
        // throws for a subclass that does not override this.
        return null;
    }

    public interface Value
    {
        /** getItems */
        Collection<ItemStack> m_6223_();
    }

    public static class ItemValue implements Ingredient.Value
    {
        private final ItemStack item;

        public ItemValue(ItemStack item)
        {
            this.item = item;
        }

        @Override
        public Collection<ItemStack> m_6223_()
        {
            return List.of(this.item);
        }
    }

    public static class TagValue implements Ingredient.Value
    {
        private final TagKey<Item> tag;

        public TagValue(TagKey<Item> tag)
        {
            this.tag = tag;
        }

        @Override
        public Collection<ItemStack> m_6223_()
        {
            // An empty tag gives an empty list here; Forge returns a single barrier stack named
            // after the empty tag.
            return ForgeRegistries.ITEMS.tags().getTag(this.tag).stream().map(ItemStack::new).toList();
        }
    }
}
