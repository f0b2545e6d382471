/*
 * Sets up a pedal vehicle on the motorcycle base: zero fuel capacity and use, no engine type, no
 * moving or riding sound, and fixed all-terrain wheels that can't be changed; it can be colored
 * but not locked.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityMotorcycle;
import com.mrcrayfish.vehicle.entity.WheelType;

import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityBicycle extends EntityMotorcycle implements EntityRaytracer.IEntityRaytraceable
{
    public EntityBicycle(World worldIn)
    {
        super(worldIn);
        this.setMaxTurnAngle(90);
        this.setTurnSensitivity(15);
        // Capacity and consumption are both zero, matching the NONE engine type below.
        this.setFuelCapacity(0);
        this.setFuelConsumption(0);
    }

    @Override
    public boolean isControllingPassengerCreative()
    {
        // Always true, whoever the rider is.
        return true;
    }

    @Override
    public WheelType getWheelType()
    {
        return WheelType.ALL_TERRAIN;
    }

    @Override
    public boolean canChangeWheels()
    {
        return false;
    }

    @Override
    public SoundEvent getMovingSound()
    {
        // Null rather than a sound event, as there is no engine; the riding sound below does the
        // same.
        return null;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return null;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.NONE;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public boolean isLockable()
    {
        return false;
    }
}
