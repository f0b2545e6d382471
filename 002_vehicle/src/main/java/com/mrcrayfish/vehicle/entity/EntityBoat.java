package com.mrcrayfish.vehicle.entity;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A vehicle that floats: water under its hull pushes it up toward its floating line, 0.35 below
 * the surface, and it only drives while in water.
 */
public abstract class EntityBoat extends EntityPoweredVehicle
{
    private static final double FLOAT_DEPTH = 0.35D;

    protected State state = State.IN_AIR;
    private float waterLevel;

    public EntityBoat(World worldIn)
    {
        super(worldIn);
    }

    @Override
    public void updateVehicle()
    {
        this.state = this.getState();
    }

    @Override
    public void updateVehicleMotion()
    {
        if(this.state == State.ON_WATER || this.state == State.UNDER_WATER)
        {
            this.updateDriveMotion();
            // Buoyancy grows with depth up to 1.5 times gravity, so a push down of more than half
            // of gravity sinks the hull.
            double depth = this.waterLevel - this.field_70163_u;
            this.field_70181_x += 0.04D * Math.min(depth / FLOAT_DEPTH, 1.5D) - 0.04D;
            this.field_70181_x *= 0.8D;
        }
        else
        {
            super.updateVehicleMotion();
            if(this.state == State.ON_LAND)
            {
                this.currentSpeed = 0F;
                this.vehicleMotionX = 0F;
                this.vehicleMotionZ = 0F;
            }
        }
    }

    /**
     * Finds the water surface above the bottom of the hull at its centre.
     */
    protected State getState()
    {
        AxisAlignedBB box = this.func_174813_aQ();
        BlockPos pos = new BlockPos(this.field_70165_t, box.field_72338_b, this.field_70161_v);
        if(!this.isWater(pos))
        {
            return this.field_70122_E ? State.ON_LAND : State.IN_AIR;
        }
        while(this.isWater(pos.func_177984_a()))
        {
            pos = pos.func_177984_a();
        }
        this.waterLevel = pos.func_177956_o() + 1;
        return this.waterLevel > box.field_72337_e ? State.UNDER_WATER : State.ON_WATER;
    }

    private boolean isWater(BlockPos pos)
    {
        return this.field_70170_p.func_180495_p(pos).func_185904_a() == Material.field_151586_h;
    }

    public enum State
    {
        ON_WATER, UNDER_WATER, IN_AIR, ON_LAND
    }
}
