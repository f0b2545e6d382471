package com.mrcrayfish.vehicle.entity;

import net.minecraft.world.World;

/**
 * A vehicle that flies: lift grows with speed and takes it off the ground once it beats gravity.
 * The body pitches with the climb and rolls with the turn.
 */
public abstract class EntityPlane extends EntityPoweredVehicle
{
    private static final float MAX_LIFT = 0.1F;

    public float bodyRotationX;
    public float prevBodyRotationX;
    public float bodyRotationY;
    public float prevBodyRotationY;
    public float bodyRotationZ;
    public float prevBodyRotationZ;

    protected float lift;
    protected boolean wheelsOnGround = true;

    public EntityPlane(World worldIn)
    {
        super(worldIn);
    }

    @Override
    public void updateVehicleMotion()
    {
        this.prevBodyRotationX = this.bodyRotationX;
        this.prevBodyRotationY = this.bodyRotationY;
        this.prevBodyRotationZ = this.bodyRotationZ;
        this.updateGroundState();

        this.updateDriveMotion();
        this.updateLift();
        this.field_70181_x = (this.field_70181_x - 0.08D + this.lift) * 0.9D;
        if(this.wheelsOnGround && this.field_70181_x < 0)
        {
            this.field_70181_x = 0;
        }

        this.bodyRotationX = this.wheelsOnGround ? 0F : (float) -this.field_70181_x * 30F;
        this.bodyRotationZ = this.wheelsOnGround ? 0F : this.turnAngle;
    }

    /**
     * Full lift at the maximum speed, none at rest.
     */
    protected void updateLift()
    {
        float speed = Math.max(0F, Math.min(1F, this.getNormalSpeed()));
        this.lift = MAX_LIFT * speed * speed;
    }

    protected void updateGroundState()
    {
        this.wheelsOnGround = this.field_70122_E;
    }
}
