/*
 * Registers the mod's recipe serializers.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;
import com.mrcrayfish.vehicle.crafting.AdvancedWorkshopRecipeSerializer;
import com.mrcrayfish.vehicle.crafting.FluidExtractorRecipe;
import com.mrcrayfish.vehicle.crafting.FluidMixerRecipe;
import com.mrcrayfish.vehicle.crafting.WorkstationIngredient;
import com.mrcrayfish.vehicle.crafting.WorkstationRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeSerializers
{
    /**
     * Each serializer below is created lazily by its supplier during the recipe serializer
     * registry event, and its RegistryObject resolves only after that event.
     */
    public static final DeferredRegister<RecipeSerializer<?>> REGISTER = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, Reference.MOD_ID);

    // The workshop's ingredients come with its serializer, so both sides can read them from the network.
    public static final RegistryObject<AdvancedWorkshopRecipeSerializer> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", () ->
    {
        // Because this runs inside the supplier, the ingredient serializer is registered when
        // recipe serializers are registered, not when the class loads; it is keyed by
        // WorkstationIngredient.ID, the type name an ingredient entry in recipe JSON must use to
        // be read by it.
        CraftingHelper.register(WorkstationIngredient.ID, WorkstationIngredient.Serializer.INSTANCE);
        return new AdvancedWorkshopRecipeSerializer();
    });
    /**
     * Each name, prefixed with the mod id, is the type a recipe JSON names to be parsed by that
     * serializer; the method reference makes one new serializer instance per registration.
     */
    public static final RegistryObject<WorkstationRecipe.Serializer> WORKSTATION = REGISTER.register("workstation", WorkstationRecipe.Serializer::new);
    public static final RegistryObject<FluidExtractorRecipe.Serializer> FLUID_EXTRACTOR = REGISTER.register("fluid_extractor", FluidExtractorRecipe.Serializer::new);
    public static final RegistryObject<FluidMixerRecipe.Serializer> FLUID_MIXER = REGISTER.register("fluid_mixer", FluidMixerRecipe.Serializer::new);
}
