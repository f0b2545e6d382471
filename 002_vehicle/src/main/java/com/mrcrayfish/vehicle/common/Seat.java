package com.mrcrayfish.vehicle.common;

import net.minecraft.util.math.Vec3d;

/**
 * A seat of a vehicle, placed in 1/16 block relative to the vehicle's centre (Z points forward).
 */
public class Seat
{
    private final Vec3d position;

    public Seat(Vec3d position)
    {
        this.position = position;
    }

    public Vec3d getPosition()
    {
        return position;
    }
}
