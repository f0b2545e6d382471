/*
 * Looks up the mod's registered vehicle parts, such as the engine item of a given type and tier.
 */
package com.mrcrayfish.vehicle.common;

import com.mrcrayfish.vehicle.entity.EngineTier;
import com.mrcrayfish.vehicle.entity.IEngineType;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.item.EngineItem;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class VehicleRegistry
{
    @Nullable
    public static EngineItem getEngineItem(IEngineType type, EngineTier tier)
    {
        for(RegistryObject<Item> entry : ModItems.REGISTER.getEntries())
        {
            if(entry.get() instanceof EngineItem engine && engine.getEngineType() == type && engine.getEngineTier() == tier)
            {
                return engine;
            }
        }
        return null;
    }
}
