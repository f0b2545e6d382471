/*
 * Registers the mod's loot item functions.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Holds only the deferred register; its entries appear in the game registry once the register is
 * attached to the mod event bus.
 */
public class ModLootFunctions
{
    /**
     * Entries added here are named under the mod id namespace, and their suppliers run only during
     * the loot function type registry event.
     */
    public static final DeferredRegister<LootItemFunctionType> REGISTER = DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, Reference.MOD_ID);
}
