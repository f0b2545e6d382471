package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.entity.WheelType;
import com.mrcrayfish.vehicle.init.ModSounds;

import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityOffRoader extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable
{
    public EntityOffRoader(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(18);
        this.setTurnSensitivity(6);
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public WheelType getWheelType()
    {
        return WheelType.ALL_TERRAIN;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }
}
