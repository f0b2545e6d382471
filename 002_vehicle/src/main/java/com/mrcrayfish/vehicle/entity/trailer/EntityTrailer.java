package com.mrcrayfish.vehicle.entity.trailer;

import com.mrcrayfish.vehicle.entity.EntityVehicle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * A trailer: towed behind a vehicle, never ridden. It may tow another trailer in turn.
 */
public abstract class EntityTrailer extends EntityVehicle
{
    public EntityTrailer(World worldIn)
    {
        super(worldIn);
        this.func_70105_a(1.5F, 1.5F);
    }

    @Override
    protected boolean func_184219_q(Entity passenger)
    {
        return false;
    }

    @Override
    public boolean canTowTrailer()
    {
        return true;
    }
}
