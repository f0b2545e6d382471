/*
 * Holds a vehicle type with its properties and a renderer of its own, made on first use from the
 * type's registered renderer function.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.entity.VehicleProperties;

import net.minecraft.world.entity.EntityType;

public class CachedVehicle
{
    private final EntityType<?> type;
    private AbstractVehicleRenderer<?> renderer;

    public CachedVehicle(EntityType<?> type)
    {
        this.type = type;
    }

    public VehicleProperties getProperties()
    {
        return VehicleProperties.get(this.type);
    }

    public AbstractVehicleRenderer<?> getRenderer()
    {
        if(this.renderer == null)
        {
            this.renderer = VehicleRenderRegistry.createRenderer(this.type);
        }
        return this.renderer;
    }
}
