/*
 * A powered vehicle that drives on the ground: it steers with its front wheels, as the powered
 * base does, and falls under gravity.
 */
package com.mrcrayfish.vehicle.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class LandVehicleEntity extends PoweredVehicleEntity
{
    public LandVehicleEntity(EntityType<?> type, Level level)
    {
        super(type, level);
    }

    @Override
    public void updateVehicleMotion()
    {
        super.updateVehicleMotion();
        this.m_20256_(this.m_20184_().m_82520_(0, -0.08, 0));
    }
}
