/*
 * Registers the mod's recipe types.
 */
package com.mrcrayfish.vehicle.crafting;

import com.mrcrayfish.vehicle.Reference;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each recipe class reports its type by calling get() on these objects, which only works once the
 * register below has run.
 */
public class VehicleRecipeTypes
{
    /**
     * Nothing is created until this register is attached to the mod event bus; the entries below
     * are only suppliers until then.
     */
    public static final DeferredRegister<RecipeType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, Reference.MOD_ID);

    /**
     * RecipeType.simple gives the type an id with the same path as its registry name, so the two
     * stay in step as long as both strings are changed together.
     */
    public static final RegistryObject<RecipeType<AdvancedWorkshopRecipe>> ADVANCED_WORKSHOP = REGISTER.register("advanced_workshop", () -> RecipeType.simple(new ResourceLocation(Reference.MOD_ID, "advanced_workshop")));
    public static final RegistryObject<RecipeType<WorkstationRecipe>> WORKSTATION = REGISTER.register("workstation", () -> RecipeType.simple(new ResourceLocation(Reference.MOD_ID, "workstation")));
    public static final RegistryObject<RecipeType<FluidExtractorRecipe>> FLUID_EXTRACTOR = REGISTER.register("fluid_extractor", () -> RecipeType.simple(new ResourceLocation(Reference.MOD_ID, "fluid_extractor")));
    /**
     * Recipes whose type points here are returned by recipe-manager lookups for this type and for
     * no other.
     */
    public static final RegistryObject<RecipeType<FluidMixerRecipe>> FLUID_MIXER = REGISTER.register("fluid_mixer", () -> RecipeType.simple(new ResourceLocation(Reference.MOD_ID, "fluid_mixer")));
}
