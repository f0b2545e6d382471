/*
 * Registers the mod's recipe types.
 */
package com.mrcrayfish.vehicle.crafting;

import com.mrcrayfish.vehicle.Reference;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class VehicleRecipeTypes
{
    public static final DeferredRegister<RecipeType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, Reference.MOD_ID);
}
