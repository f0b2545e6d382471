/*
 * A fluid mixer recipe: two fluids and an item are mixed into an amount of another fluid. JSON:
 * {"inputs": [two fluid entries], "ingredient": item stack, "result": fluid entry}; over the
 * network the two inputs, the stack, then the result.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.crafting.CraftingHelper;

public class FluidMixerRecipe extends MachineRecipe
{
    /**
     * Exactly two entries when built by the serializer below, one per input tank; the constructor
     * itself does not check the length.
     */
    private final FluidEntry[] inputs;
    private final ItemStack ingredient;
    private final FluidEntry result;

    public FluidMixerRecipe(ResourceLocation id, FluidEntry[] inputs, ItemStack ingredient, FluidEntry result)
    {
        super(id);
        this.inputs = inputs;
        this.ingredient = ingredient;
        this.result = result;
    }

    /**
     * Hands out the recipe's own array, so writing into it changes the recipe.
     */
    public FluidEntry[] getInputs()
    {
        return this.inputs;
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
        return ModRecipeSerializers.FLUID_MIXER.get();
    }

    @Override
    public RecipeType<?> m_6671_()
    {
        return VehicleRecipeTypes.FLUID_MIXER.get();
    }

    public static class Serializer implements RecipeSerializer<FluidMixerRecipe>
    {
        @Override
        public FluidMixerRecipe m_6729_(ResourceLocation id, JsonObject json)
        {
            // Entry 0 of the JSON array becomes inputs[0] and entry 1 becomes inputs[1], so the
            // order in the file decides which tank each fluid is matched against.
            JsonArray inputs = GsonHelper.m_13933_(json, "inputs");
            // The mixer has two input tanks
            if(inputs.size() != 2)
                throw new JsonSyntaxException("A fluid mixer recipe needs two inputs");
            // getAsJsonObject throws if an array entry is not a JSON object, and
            // FluidEntry.fromJson rejects unknown fluid ids, so a bad input fails the load of this
            // recipe.
            FluidEntry[] fluids = {FluidEntry.fromJson(inputs.get(0).getAsJsonObject()), FluidEntry.fromJson(inputs.get(1).getAsJsonObject())};
            return new FluidMixerRecipe(id, fluids, CraftingHelper.getItemStack(GsonHelper.m_13930_(json, "ingredient"), false), FluidEntry.fromJson(GsonHelper.m_13930_(json, "result")));
        }

        @Override
        public FluidMixerRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer)
        {
            // Array initializers are evaluated left to right, so the first entry read becomes
            // inputs[0], matching the write order below.
            FluidEntry[] inputs = {FluidEntry.read(buffer), FluidEntry.read(buffer)};
            // Arguments are evaluated left to right as well, so the stack is read before the
            // result, as it was written.
            return new FluidMixerRecipe(id, inputs, buffer.m_130267_(), FluidEntry.read(buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FluidMixerRecipe recipe)
        {
            // Only indexes 0 and 1 are sent; a longer array would lose its extra entries on the
            // client, and a shorter one throws here.
            recipe.inputs[0].write(buffer);
            recipe.inputs[1].write(buffer);
            buffer.m_130055_(recipe.ingredient);
            recipe.result.write(buffer);
        }
    }
}
