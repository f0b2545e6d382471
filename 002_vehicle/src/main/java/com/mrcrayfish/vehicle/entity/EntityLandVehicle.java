/*
 * Tracks wheel spin, an extra yaw and a wheelie counter for a land vehicle. Each updateVehicle
 * call first copies them into their previous-tick fields, so last and current values are both at
 * hand. Wheelies and rear-wheel steering are off unless a subclass overrides them.
 */
package com.mrcrayfish.vehicle.entity;

import net.minecraft.world.World;

/**
 * A vehicle that drives on its wheels; its wheels spin with its speed.
 */
public abstract class EntityLandVehicle extends EntityPoweredVehicle
{
    public float wheelRotation;
    public float prevWheelRotation;
    public float additionalYaw;
    public float prevAdditionalYaw;
    public int wheelieCount;
    public int prevWheelieCount;

    public EntityLandVehicle(World worldIn)
    {
        super(worldIn);
    }

    @Override
    public void updateVehicle()
    {
        this.prevWheelRotation = this.wheelRotation;
        this.prevAdditionalYaw = this.additionalYaw;
        this.prevWheelieCount = this.wheelieCount;
        // Wheels turn backwards as speed rises: at a speed of 10 they turn 90 × 10 / 30 = 30
        // degrees per tick, and a negative speed turns them the other way.
        this.wheelRotation -= 90F * this.currentSpeed / 30F;
    }

    public boolean canWheelie()
    {
        return false;
    }

    public boolean isRearWheelSteering()
    {
        return false;
    }
}
