/*
 * Sets up a colourable land car with max speed 22, 20000 fuel capacity and a 35 turn-angle limit,
 * its own engine sound pitched 0.9 to 1.5, a camera distance of 5 and no trailer mounting.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.entity.LandVehicleEntity;
import com.mrcrayfish.vehicle.init.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SportsCarEntity extends LandVehicleEntity
{
    public SportsCarEntity(EntityType<? extends SportsCarEntity> type, Level worldIn)
    {
        super(type, worldIn);
        this.setMaxSpeed(22F);
        // 1000F * 20 gives 20000, half of SpaceshipEntity's capacity.
        this.setFuelCapacity(1000F * 20);
        this.setMaxTurnAngle(35);
    }

    @Override
    public SoundEvent getEngineSound()
    {
        return ModSounds.ENTITY_SPORTS_CAR_ENGINE.get();
    }

    @Override
    public float getMinEnginePitch()
    {
        return 0.9F;
    }

    @Override
    public float getMaxEnginePitch()
    {
        return 1.5F;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean canMountTrailer()
    {
        return false;
    }

    @Override
    public double getCameraDistance()
    {
        return 5;
    }
}
