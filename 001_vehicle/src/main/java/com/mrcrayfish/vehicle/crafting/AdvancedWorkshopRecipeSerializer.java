/*
 * Parses advanced-workshop recipes from the JSON format shown below and sends them between server
 * and client over the network. m_8005_ must read fields in exactly the order m_6178_ writes them:
 * category, a vehicle flag with an optional entity id, the result, ingredient count and
 * ingredients, phase count with name and tick pairs, then energy. Only the JSON path checks that
 * there is at least one phase and clamps ticks and energy; network values are used as received.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mrcrayfish.vehicle.block.VehicleCrateBlock;
import com.mrcrayfish.vehicle.entity.VehicleEntity;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * JSON:
 * <pre>
 * {
 *   "category": "vehicles",    // optional, defaults to "misc"
 *   "vehicle": "...",          // vehicle entity type, produced as its crate
 *   "result": {...},           // ItemStack, used in place of "vehicle" for non-vehicle recipes
 *   "ingredients": [...],      // may be empty
 *   "energy_per_tick": 80,     // optional, defaults to 0
 *   "phases": [                // at least one, crafted in order; names resolve to gui.vehicle_restored.advanced_workshop.phase.<name>
 *       {"name": "assemble", "ticks": 1800},
 *       {"name": "polish", "ticks": 600}
 *   ]
 * }
 * </pre>
 */
public class AdvancedWorkshopRecipeSerializer implements RecipeSerializer<AdvancedWorkshopRecipe>
{
    @Override
    public AdvancedWorkshopRecipe m_6729_(ResourceLocation recipeId, JsonObject json)
    {
        String category = GsonHelper.m_13851_(json, "category", "misc");

        EntityType<?> vehicle = null;
        ItemStack result;
        // "vehicle" takes precedence: when it is present, any "result" is ignored and the result
        // is the vehicle's crate.
        if(json.has("vehicle"))
        {
            ResourceLocation vehicleId = new ResourceLocation(GsonHelper.m_13906_(json, "vehicle"));
            // An unknown entity id fails the whole recipe with a JsonSyntaxException.
            vehicle = EntityType.m_20632_(vehicleId.toString()).orElseThrow(() -> new JsonSyntaxException("Invalid vehicle entity: " + vehicleId));
            result = crate(vehicleId);
        }
        else
        {
            result = CraftingHelper.getItemStack(GsonHelper.m_13930_(json, "result"), true);
        }

        ImmutableList.Builder<WorkstationIngredient> ingredients = ImmutableList.builder();
        for(JsonElement element : GsonHelper.m_13933_(json, "ingredients"))
        {
            // Gson's getAsJsonObject throws if an ingredient entry is not a JSON object.
            ingredients.add(WorkstationIngredient.fromJson(element.getAsJsonObject()));
        }

        ImmutableList.Builder<AdvancedWorkshopRecipe.Phase> phases = ImmutableList.builder();
        JsonArray phaseArray = GsonHelper.m_13933_(json, "phases");
        if(phaseArray.isEmpty())
            throw new JsonSyntaxException("A workshop recipe needs at least one phase");
        for(JsonElement element : phaseArray)
        {
            JsonObject object = element.getAsJsonObject();
            // Ticks below 1 become 1, e.g. "ticks": -5 or 0 gives a one-tick phase, so each phase
            // adds at least one tick to totalTicks.
            phases.add(new AdvancedWorkshopRecipe.Phase(GsonHelper.m_13906_(object, "name"), Math.max(1, GsonHelper.m_13927_(object, "ticks"))));
        }

        // Energy defaults to 0, and negative values also become 0.
        int energy = Math.max(0, GsonHelper.m_13824_(json, "energy_per_tick", 0));
        return new AdvancedWorkshopRecipe(recipeId, category, vehicle, result, ingredients.build(), energy, phases.build());
    }

    /**
     * Vehicle recipes produce the same crate as the workstation.
     */
    private static ItemStack crate(ResourceLocation vehicle)
    {
        // Uses the first DYE_TO_COLOR entry and ItemStack.f_41583_ for both stack arguments, the
        // same call WorkstationCategory makes for its preview.
        return VehicleCrateBlock.create(vehicle, VehicleEntity.DYE_TO_COLOR[0], ItemStack.f_41583_, ItemStack.f_41583_);
    }

    @Nullable
    @Override
    public AdvancedWorkshopRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer)
    {
        String category = buffer.m_130277_();
        // The boolean written before the id decides whether an entity id follows.
        EntityType<?> vehicle = buffer.readBoolean() ? ForgeRegistries.ENTITY_TYPES.getValue(buffer.m_130281_()) : null;
        ItemStack result = buffer.m_130267_();

        ImmutableList.Builder<WorkstationIngredient> ingredients = ImmutableList.builder();
        int count = buffer.m_130242_();
        for(int i = 0; i < count; i++)
        {
            // Each ingredient read back is cast to WorkstationIngredient, matching the ingredients
            // m_6178_ wrote with m_43923_.
            ingredients.add((WorkstationIngredient) Ingredient.m_43940_(buffer));
        }

        ImmutableList.Builder<AdvancedWorkshopRecipe.Phase> phases = ImmutableList.builder();
        int phaseCount = buffer.m_130242_();
        for(int i = 0; i < phaseCount; i++)
        {
            // Name and ticks are read as written, in pairs, with no clamping here.
            phases.add(new AdvancedWorkshopRecipe.Phase(buffer.m_130277_(), buffer.m_130242_()));
        }

        int energy = buffer.m_130242_();
        return new AdvancedWorkshopRecipe(recipeId, category, vehicle, result, ingredients.build(), energy, phases.build());
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, AdvancedWorkshopRecipe recipe)
    {
        buffer.m_130070_(recipe.getCategory());
        buffer.writeBoolean(recipe.getVehicle() != null);
        if(recipe.getVehicle() != null)
        {
            // The id is written only when the flag is true, matching the conditional read.
            buffer.m_130085_(ForgeRegistries.ENTITY_TYPES.getKey(recipe.getVehicle()));
        }
        buffer.m_130055_(recipe.getResult());

        buffer.m_130130_(recipe.getMaterials().size());
        for(WorkstationIngredient ingredient : recipe.getMaterials())
        {
            ingredient.m_43923_(buffer);
        }

        buffer.m_130130_(recipe.getPhases().size());
        for(AdvancedWorkshopRecipe.Phase phase : recipe.getPhases())
        {
            buffer.m_130070_(phase.name());
            buffer.m_130130_(phase.ticks());
        }

        // Energy goes last, so the reader takes it only after all phases.
        buffer.m_130130_(recipe.getEnergyPerTick());
    }
}
