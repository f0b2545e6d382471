/*
 * An engine part of one engine type and tier, fitted to vehicles that take that type.
 */
package com.mrcrayfish.vehicle.item;

import com.mrcrayfish.vehicle.entity.IEngineTier;
import com.mrcrayfish.vehicle.entity.IEngineType;

import net.minecraft.world.item.Item;

public class EngineItem extends Item
{
    private final IEngineType engineType;
    private final IEngineTier engineTier;

    public EngineItem(IEngineType engineType, IEngineTier engineTier, Properties properties)
    {
        super(properties);
        this.engineType = engineType;
        this.engineTier = engineTier;
    }

    public IEngineType getEngineType()
    {
        return this.engineType;
    }

    public IEngineTier getEngineTier()
    {
        return this.engineTier;
    }
}
