/*
 * Gives the neutral answer to each of the vehicles' proxy questions: no load-time setup, no depth
 * or altitude change, zero travel direction and speed, and no sound. ClientProxy overrides every
 * one of these with values read from the local player's input.
 */
package com.mrcrayfish.vehicle.proxy;

import com.mrcrayfish.vehicle.entity.EntityHelicopter;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The server's proxy: the answers a dedicated server gives where the client reads its player's input.
 */
public class CommonProxy
{
    public void preInit() {}

    public void init() {}

    public EntitySubmarine.DepthChange getSubmarineDepthChange()
    {
        return EntitySubmarine.DepthChange.NONE;
    }

    public EntityHelicopter.AltitudeChange getAltitudeChange()
    {
        return EntityHelicopter.AltitudeChange.NONE;
    }

    public float getTravelDirection(EntityPoweredVehicle vehicle)
    {
        return 0F;
    }

    public float getTravelSpeed(EntityPoweredVehicle vehicle)
    {
        return 0F;
    }

    public void playVehicleSound(EntityPlayer player, EntityPoweredVehicle vehicle) {}
}
