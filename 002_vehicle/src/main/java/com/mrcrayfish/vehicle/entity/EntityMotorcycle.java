package com.mrcrayfish.vehicle.entity;

import net.minecraft.world.World;

/**
 * A two-wheeled land vehicle; its front wheel spins on its own.
 */
public abstract class EntityMotorcycle extends EntityLandVehicle
{
    public float frontWheelRotation;
    public float prevFrontWheelRotation;

    public EntityMotorcycle(World worldIn)
    {
        super(worldIn);
    }

    @Override
    public void updateVehicle()
    {
        super.updateVehicle();
        this.prevFrontWheelRotation = this.frontWheelRotation;
        this.frontWheelRotation = this.wheelRotation;
    }
}
