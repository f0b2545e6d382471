/*
 * A workstation recipe: the materials that build one vehicle, which the workstation hands out in
 * its crate. JSON: {"vehicle": entity id, "materials": [workstation ingredients]}; over the network
 * the vehicle's id, then the count and the ingredients.
 */
package com.mrcrayfish.vehicle.crafting;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public class WorkstationRecipe extends MachineRecipe
{
    /**
     * The JSON reader fails before construction when the id names no entity, so only the network
     * reader or a direct caller hands in an unchecked registry lookup result here.
     */
    @Nullable
    private final EntityType<?> vehicle;
    /**
     * The list is immutable, so getMaterials can hand it out as it is and callers cannot add or
     * remove materials.
     */
    private final ImmutableList<WorkstationIngredient> materials;

    public WorkstationRecipe(ResourceLocation id, @Nullable EntityType<?> vehicle, ImmutableList<WorkstationIngredient> materials)
    {
        super(id);
        this.vehicle = vehicle;
        this.materials = materials;
    }

    @Nullable
    public EntityType<?> getVehicle()
    {
        return this.vehicle;
    }

    public List<WorkstationIngredient> getMaterials()
    {
        return this.materials;
    }

    @Override
    public RecipeSerializer<?> m_7707_()
    {
        return ModRecipeSerializers.WORKSTATION.get();
    }

    @Override
    public RecipeType<?> m_6671_()
    {
        return VehicleRecipeTypes.WORKSTATION.get();
    }

    public static class Serializer implements RecipeSerializer<WorkstationRecipe>
    {
        @Override
        public WorkstationRecipe m_6729_(ResourceLocation id, JsonObject json)
        {
            // The entity id is a required string. The id and every material are read before the
            // recipe is built, so one bad entry rejects the whole recipe.
            String vehicle = GsonHelper.m_13906_(json, "vehicle");
            // byString gives an empty Optional for an id with no registered entity type, and that
            // becomes a syntax error naming the bad id.
            EntityType<?> type = EntityType.m_20632_(vehicle).orElseThrow(() -> new JsonSyntaxException("Invalid vehicle entity: " + vehicle));
            ImmutableList.Builder<WorkstationIngredient> materials = ImmutableList.builder();
            // Each array element must be an object holding "item" or "tag" plus an optional
            // "count". The list keeps the order of the array.
            for(JsonElement element : GsonHelper.m_13933_(json, "materials"))
            {
                materials.add(WorkstationIngredient.fromJson(element.getAsJsonObject()));
            }
            return new WorkstationRecipe(id, type, materials.build());
        }

        @Override
        public WorkstationRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer)
        {
            // Reads in the order m_6178_ writes: the vehicle's registry key first, then the
            // material count, then each material.
            EntityType<?> vehicle = ForgeRegistries.ENTITY_TYPES.getValue(buffer.m_130281_());
            ImmutableList.Builder<WorkstationIngredient> materials = ImmutableList.builder();
            int count = buffer.m_130242_();
            for(int i = 0; i < count; i++)
            {
                // The cast holds because every material written is a WorkstationIngredient, and
                // its serializer rebuilds one on this side. Another ingredient type here would
                // throw ClassCastException.
                materials.add((WorkstationIngredient) Ingredient.m_43940_(buffer));
            }
            return new WorkstationRecipe(id, vehicle, materials.build());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, WorkstationRecipe recipe)
        {
            buffer.m_130085_(ForgeRegistries.ENTITY_TYPES.getKey(recipe.getVehicle()));
            buffer.m_130130_(recipe.materials.size());
            // Each material writes itself through its own serializer, which puts the stack count,
            // the stacks and then the amount, as Serializer.parse reads them back.
            recipe.materials.forEach(material -> material.m_43923_(buffer));
        }
    }
}
