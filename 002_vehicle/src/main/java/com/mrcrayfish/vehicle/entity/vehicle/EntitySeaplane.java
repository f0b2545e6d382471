/*
 * Defines a plane-based vehicle that floats on water. updateVehicle runs the parent update first,
 * then advances the wheel and propeller rotation. updateVehicleMotion adds floating motion
 * whenever func_70090_H finds a liquid at the bottom of the bounding box. isOnWater and
 * isUnderWater scan the blocks at the bottom of the box, and getState combines their results with
 * field_70122_E into a State, which updateGroundState uses to set wheelsOnGround. isOnWater
 * records the highest water surface in waterLevel, which the floating code reads. Kerosene is the
 * only accepted fuel.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityPlane;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockPos.PooledMutableBlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class EntitySeaplane extends EntityPlane implements EntityRaytracer.IEntityRaytraceable
{
    public static final PartPosition FUEL_PORT_POSITION = new PartPosition(-4.35, 4, -6, 0, -112.5, 0, 0.3);

    public float wheelSpeed;
    public float wheelRotation;
    public float prevWheelRotation;

    protected EntitySeaplane.State state;
    protected EntitySeaplane.State previousState;

    /**
     * Only isOnWater writes this value and only updateVehicleMotion reads it, so it holds the
     * surface found by the most recent scan.
     */
    private float waterLevel;

    public float propellerSpeed;
    public float propellerRotation;
    public float prevPropellerRotation;

    public EntitySeaplane(World worldIn)
    {
        super(worldIn);
        this.setAccelerationSpeed(0.5F);
        this.setMaxSpeed(30F);
        this.setMaxTurnAngle(25);
        this.setTurnSensitivity(2);
        this.func_70105_a(1F, 1F);
        this.setFuelCapacity(75000F);
        this.setFuelConsumption(2);
    }

    @Override
    public AxisAlignedBB func_184177_bl()
    {
        return this.func_174813_aQ().func_186662_g(1.5);
    }

    @Override
    public void updateVehicle()
    {
        // The parent update runs before the animation fields change here.
        super.updateVehicle();

        this.prevWheelRotation = this.wheelRotation;
        this.prevPropellerRotation = this.propellerRotation;

        if(this.field_70122_E)
        {
            this.wheelSpeed = this.currentSpeed / 30F;
        }
        else
        {
            this.wheelSpeed *= 0.95F;
        }

        this.wheelRotation -= 90F * this.wheelSpeed;

        if(this.canDrive() && this.func_184179_bs() != null)
        {
            this.propellerSpeed += 1F;
            if(this.propellerSpeed > 120F)
            {
                this.propellerSpeed = 120F;
            }
        }
        else
        {
            this.propellerSpeed *= 0.95F;
        }
        this.propellerRotation += this.propellerSpeed;
    }

    @Override
    public void updateVehicleMotion()
    {
        super.updateVehicleMotion();
        // The block only runs while func_70090_H() reports a liquid at the box bottom. The +0.05
        // and -0.05 steps on field_70181_x offset each other, so the net vertical change comes
        // from the floating term, the damping and the lift. field_70125_A and bodyRotationY are
        // reset to 0 while on water.
        if (this.func_70090_H())
        {
            this.field_70181_x += 0.05D;

            this.field_70125_A = 0F;
            this.bodyRotationY = 0F;

            // Pull the plane towards a floating height relative to the water surface
            double floatingY = (this.waterLevel - 0.35 + 0.25 * Math.min(1.0F, this.getNormalSpeed()) - this.field_70163_u) / this.field_70131_O;
            // For example, take waterLevel 64, getNormalSpeed() 0, field_70163_u 63.5 and
            // field_70131_O 1. The term is (64 - 0.35 - 63.5) / 1 = 0.15, which adds 0.0675 before
            // the whole value is scaled by 0.75. At or above normal speed 1, the target rises by
            // 0.25.
            this.field_70181_x += floatingY * 0.45;
            this.field_70181_x *= 0.75D;

            // Yaw is converted from degrees to radians and divided by 20, so the motion components
            // are per-tick shares of currentSpeed. For example, a yaw of 0 gives vehicleMotionX 0
            // and vehicleMotionZ currentSpeed / 20.
            float sinPerTick = MathHelper.func_76126_a(this.field_70177_z * 0.017453292F) / 20F;
            float cosPerTick = MathHelper.func_76134_b(this.field_70177_z * 0.017453292F) / 20F;

            // updateLift() runs before lift is added, so this tick's value is used.
            this.updateLift();
            this.vehicleMotionX = -this.currentSpeed * sinPerTick;
            this.vehicleMotionZ = this.currentSpeed * cosPerTick;

            this.field_70181_x += this.lift;

            this.field_70181_x -= 0.05D;

            // field_70179_y is halved on each tick the plane is on water.
            this.field_70179_y *= 0.5D;
        }
    }

    /**
     * The scan covers every block column under the box's x and z extent, from floor(minY) up to
     * but not including ceil(minY + 0.01). A bottom at 63.0 checks only layer 63. A bottom at
     * 63.995 gives ceil(64.005) = 65, so layers 63 and 64 are both checked.
     */
    private boolean isOnWater()
    {
        this.waterLevel = Float.MIN_VALUE;
        PooledMutableBlockPos mutableBlockPos = PooledMutableBlockPos.func_185346_s();
        AxisAlignedBB axisAligned = this.func_174813_aQ();

        int minX = MathHelper.func_76128_c(axisAligned.field_72340_a);
        int maxX = MathHelper.func_76143_f(axisAligned.field_72336_d);
        int minY = MathHelper.func_76128_c(axisAligned.field_72338_b);
        int maxY = MathHelper.func_76143_f(axisAligned.field_72338_b + 0.01);
        int minZ = MathHelper.func_76128_c(axisAligned.field_72339_c);
        int maxZ = MathHelper.func_76143_f(axisAligned.field_72334_f);
        boolean inWater = false;

        try
        {
            for (int x = minX; x < maxX; ++x)
            {
                for (int y = minY; y < maxY; ++y)
                {
                    for (int z = minZ; z < maxZ; ++z)
                    {
                        mutableBlockPos.func_181079_c(x, y, z);
                        IBlockState state = this.field_70170_p.func_180495_p(mutableBlockPos);

                        if (state.func_185904_a() == Material.field_151586_h)
                        {
                            float liquidHeight = BlockLiquid.func_190972_g(state, this.field_70170_p, mutableBlockPos);
                            this.waterLevel = Math.max(liquidHeight, this.waterLevel);
                            // Every water block counts: waterLevel is the highest surface, and the
                            // box bottom must lie below the liquid height of any of them.
                            inWater |= axisAligned.field_72338_b < (double) liquidHeight;
                        }
                    }
                }
            }
            return inWater;
        }
        finally
        {
            // Releasing in finally returns the pooled position however the scan ends.
            mutableBlockPos.func_185344_t();
        }
    }

    /**
     * This checks the blocks one layer above those at the bottom of the box. A block counts only
     * if it is water and its liquid height is above the box bottom plus 0.001. Any counting block
     * with a non-zero field_176367_b returns true at once. If none has one, the result is whether
     * any counting block had zero.
     */
    private boolean isUnderWater()
    {
        AxisAlignedBB axisAligned = this.func_174813_aQ();
        double height = axisAligned.field_72338_b + 0.001;

        int minX = MathHelper.func_76128_c(axisAligned.field_72340_a);
        int maxX = MathHelper.func_76143_f(axisAligned.field_72336_d);
        int minY = MathHelper.func_76128_c(axisAligned.field_72338_b);
        int maxY = MathHelper.func_76143_f(height);
        int minZ = MathHelper.func_76128_c(axisAligned.field_72339_c);
        int maxZ = MathHelper.func_76143_f(axisAligned.field_72334_f);
        boolean underStillWater = false;

        PooledMutableBlockPos mutableBlockPos = PooledMutableBlockPos.func_185346_s();

        try
        {
            for (int x = minX; x < maxX; ++x)
            {
                for (int y = minY; y < maxY; ++y)
                {
                    for (int z = minZ; z < maxZ; ++z)
                    {
                        mutableBlockPos.func_181079_c(x, y + 1, z);
                        IBlockState state = this.field_70170_p.func_180495_p(mutableBlockPos);

                        if (state.func_185904_a() == Material.field_151586_h && height < (double) BlockLiquid.func_190972_g(state, this.field_70170_p, mutableBlockPos))
                        {
                            // A non-zero field_176367_b value ends the scan at once. A zero value
                            // only sets underStillWater, so the scan goes on looking for a non-zero
                            // one.
                            if (state.func_177229_b(BlockLiquid.field_176367_b).intValue() != 0)
                            {
                                return true;
                            }

                            underStillWater = true;
                        }
                    }
                }
            }

            return underStillWater;
        }
        finally
        {
            mutableBlockPos.func_185344_t();
        }
    }

    protected EntitySeaplane.State getState()
    {
        // isOnWater runs on every call, so waterLevel is refreshed even when UNDER_WATER, which
        // is tested first, matches.
        boolean onWater = this.isOnWater();
        if (this.isUnderWater())
        {
            return EntitySeaplane.State.UNDER_WATER;
        }
        else if (onWater)
        {
            return EntitySeaplane.State.ON_WATER;
        }
        else
        {
            return this.field_70122_E ? EntitySeaplane.State.ON_LAND : EntitySeaplane.State.IN_AIR;
        }
    }

    @Override
    protected void updateGroundState()
    {
        // wheelsOnGround is true only in the ON_WATER and UNDER_WATER states, so it is false on
        // land. When the first getState() is not ON_WATER, a second call runs both block scans
        // again.
        this.wheelsOnGround = this.getState() == EntitySeaplane.State.ON_WATER || this.getState() == EntitySeaplane.State.UNDER_WATER;
    }

    protected static enum State
    {
        ON_WATER,
        UNDER_WATER,
        IN_AIR,
        ON_LAND;
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.SPORTS_PLANE_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.SPORTS_PLANE_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.ELECTRIC_MOTOR;
    }

    @Override
    protected float getModifiedAccelerationSpeed()
    {
        float speed = super.getModifiedAccelerationSpeed();
        // As with the propeller-driven acceleration elsewhere, 120 is the spin cap, so a
        // propellerSpeed of 30 yields a quarter of the base acceleration.
        return speed * (this.propellerSpeed / 120F);
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    /**
     * Only the single block at the entity's x and z at the box bottom is tested, for a material
     * where func_76224_d() is true. updateVehicleMotion uses this test to gate the floating code.
     */
    public boolean func_70090_H()
    {
        BlockPos blockPos = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72338_b, this.field_70161_v);
        return this.field_70170_p.func_180495_p(blockPos).func_185904_a().func_76224_d();
    }

    /**
     * Returns true when the block one below the box bottom has func_76224_d(), or when the block
     * two below has it and the block one below does not.
     */
    public boolean isInBelowWater()
    {
        BlockPos blockPosBelow = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72338_b - 1, this.field_70161_v);
        BlockPos blockPosTwoBelow = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72338_b - 2, this.field_70161_v);
        return this.field_70170_p.func_180495_p(blockPosBelow).func_185904_a().func_76224_d() || this.field_70170_p.func_180495_p(blockPosTwoBelow).func_185904_a().func_76224_d() && !this.field_70170_p.func_180495_p(blockPosBelow).func_185904_a().func_76224_d();
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        // A new set is returned on each call, and it is empty when no fluid is registered under
        // "kerosene".
        Set<Fluid> fuels = new HashSet<>();
        Fluid kerosene = FluidRegistry.getFluid("kerosene");
        if(kerosene != null)
        {
            fuels.add(kerosene);
        }
        return fuels;
    }
}
