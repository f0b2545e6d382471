/*
 * A fluid extractor recipe: one item is pressed into an amount of fluid. JSON: {"ingredient":
 * item stack, "result": fluid entry}; over the network the stack, then the fluid entry.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.gson.JsonObject;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.crafting.CraftingHelper;

/**
 * A plain data recipe: the vanilla matching hooks in MachineRecipe never match, so the extractor
 * has to look these up by type and compare the ingredient itself.
 */
public class FluidExtractorRecipe extends MachineRecipe
{
    private final ItemStack ingredient;
    private final FluidEntry result;

    public FluidExtractorRecipe(ResourceLocation id, ItemStack ingredient, FluidEntry result)
    {
        super(id);
        // Kept as a full stack, so a recipe can ask for more than one item.
        this.ingredient = ingredient;
        this.result = result;
    }

    public ItemStack getIngredient()
    {
        return this.ingredient;
    }

    public FluidEntry getResult()
    {
        return this.result;
    }

    @Override
    public RecipeSerializer<?> m_7707_()
    {
        // Links the recipe to the serializer that sends it to clients; it must be the registered
        // instance, or syncing fails.
        return ModRecipeSerializers.FLUID_EXTRACTOR.get();
    }

    @Override
    public RecipeType<?> m_6671_()
    {
        return VehicleRecipeTypes.FLUID_EXTRACTOR.get();
    }

    public static class Serializer implements RecipeSerializer<FluidExtractorRecipe>
    {
        @Override
        public FluidExtractorRecipe m_6729_(ResourceLocation id, JsonObject json)
        {
            // With false as the second argument, CraftingHelper ignores any NBT in the JSON
            // ingredient, so only the item and the count are kept.
            return new FluidExtractorRecipe(id, CraftingHelper.getItemStack(GsonHelper.m_13930_(json, "ingredient"), false), FluidEntry.fromJson(GsonHelper.m_13930_(json, "result")));
        }

        @Override
        public FluidExtractorRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer)
        {
            // Reads in the same order that the write method below writes: the stack first, then
            // the fluid entry. Changing one without the other corrupts the recipe packet.
            return new FluidExtractorRecipe(id, buffer.m_130267_(), FluidEntry.read(buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FluidExtractorRecipe recipe)
        {
            buffer.m_130055_(recipe.ingredient);
            recipe.result.write(buffer);
        }
    }
}
