/*
 * Runs a helicopter's flight each tick. The driver's client reads altitude and travel input, sets
 * the synced values and sends them to the server, but only when they change. updateSpeed,
 * updateTurning and updateVehicleMotion then ease speed toward a share of the maximum, yaw toward
 * the driver's facing, and vertical motion toward a climb or sink rate. Blade spin and body lean
 * are kept alongside their previous values, so the renderer can blend them between ticks. Without
 * a driver or the ability to drive, speed decays and the helicopter falls.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageAltitude;
import com.mrcrayfish.vehicle.network.message.MessageTravelProperties;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/**
 * A vehicle that flies by its blades: the altitude change makes it climb, hold or sink, and it
 * travels at a share of its speed (travel speed) toward a world direction in degrees (travel
 * direction). Both come from the driver's client. Without fuel or a driver it falls.
 */
public abstract class EntityHelicopter extends EntityPoweredVehicle
{
    /**
     * These synced values are written by the driver's client. ALTITUDE_CHANGE holds the enum
     * ordinal, so reordering AltitudeChange changes what each stored number means.
     */
    private static final DataParameter<Integer> ALTITUDE_CHANGE = EntityDataManager.func_187226_a(EntityHelicopter.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> TRAVEL_DIRECTION = EntityDataManager.func_187226_a(EntityHelicopter.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> TRAVEL_SPEED = EntityDataManager.func_187226_a(EntityHelicopter.class, DataSerializers.field_187193_c);

    /**
     * The target vertical motion per tick when climbing; descending uses its negative.
     */
    private static final float CLIMB_SPEED = 0.2F;

    /**
     * The blade and body fields are updated each tick and read by the renderer; the prev copies
     * hold last tick's values for blending.
     */
    public float bladeSpeed;
    public float bladeRotation;
    public float prevBladeRotation;
    public float bodyRotationX;
    public float prevBodyRotationX;
    public float bodyRotationZ;
    public float prevBodyRotationZ;

    public EntityHelicopter(World worldIn)
    {
        super(worldIn);
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(ALTITUDE_CHANGE, AltitudeChange.NONE.ordinal());
        this.field_70180_af.func_187214_a(TRAVEL_DIRECTION, 0F);
        this.field_70180_af.func_187214_a(TRAVEL_SPEED, 0F);
    }

    @Override
    public void updateVehicle()
    {
        // Current values are copied to previous ones first, so the renderer blends across exactly
        // one tick.
        this.prevBladeRotation = this.bladeRotation;
        this.prevBodyRotationX = this.bodyRotationX;
        this.prevBodyRotationZ = this.bodyRotationZ;
        boolean flying = this.canDrive() && this.func_184179_bs() != null;
        // While flying, the blades gain 2 per tick up to 60; otherwise they keep 95% each tick,
        // e.g. 60 drops to 57.
        this.bladeSpeed = flying ? Math.min(this.bladeSpeed + 2F, 60F) : this.bladeSpeed * 0.95F;
        this.bladeRotation += this.bladeSpeed;
    }

    /**
     * The driver's client reads the altitude and travel input and tells the server.
     */
    @Override
    public void onClientUpdate()
    {
        Entity driver = this.func_184179_bs();
        // Only the client whose own player is driving reads input; every other client returns
        // here.
        if(driver == null || !driver.equals(Minecraft.func_71410_x().field_71439_g))
        {
            return;
        }
        AltitudeChange altitudeChange = VehicleMod.proxy.getAltitudeChange();
        // A packet is sent only on change, so none goes out on ticks where nothing changed. The
        // local value is set at once, so this client does not wait for the server.
        if(this.getAltitudeChange() != altitudeChange)
        {
            this.setAltitudeChange(altitudeChange);
            PacketHandler.INSTANCE.sendToServer(new MessageAltitude(altitudeChange));
        }
        float travelSpeed = VehicleMod.proxy.getTravelSpeed(this);
        float travelDirection = VehicleMod.proxy.getTravelDirection(this);
        if(travelSpeed != this.getTravelSpeed() || travelDirection != this.getTravelDirection())
        {
            this.setTravelSpeed(travelSpeed);
            this.setTravelDirection(travelDirection);
            PacketHandler.INSTANCE.sendToServer(new MessageTravelProperties(travelSpeed, travelDirection));
        }
    }

    @Override
    protected void updateSpeed()
    {
        if(this.func_184179_bs() != null && this.canDrive())
        {
            // Speed closes a tenth of the gap each tick toward max speed times travel speed. For
            // example, max 20, travel speed 0.5 and current 0 give 1.0, then 1.9.
            float targetSpeed = this.getActualMaxSpeed() * this.getTravelSpeed();
            this.currentSpeed += (targetSpeed - this.currentSpeed) * 0.1F;
        }
        else
        {
            // Without a driver or the ability to drive, speed keeps 90% each tick.
            this.currentSpeed *= 0.9F;
        }
    }

    /**
     * The helicopter faces where its driver looks.
     */
    @Override
    protected void updateTurning()
    {
        Entity driver = this.func_184179_bs();
        if(driver != null)
        {
            // Turns by 15% of the yaw gap each tick, taking the short way round, e.g. facing 350
            // with the driver at 10 turns by 3.
            this.field_70177_z += MathHelper.func_76142_g(driver.func_70079_am() - this.field_70177_z) * 0.15F;
        }
    }

    @Override
    public void updateVehicleMotion()
    {
        // The travel direction is converted from degrees to radians by pi/180.
        float direction = this.getTravelDirection() * 0.017453292F;
        float dirX = -MathHelper.func_76126_a(direction);
        float dirZ = MathHelper.func_76134_b(direction);
        // Horizontal drive motion follows the travel direction rather than the facing, so the two
        // can differ.
        this.vehicleMotionX = this.currentSpeed * dirX / 20F;
        this.vehicleMotionZ = this.currentSpeed * dirZ / 20F;
        // The entity's own horizontal motion is damped to 80% each tick.
        this.field_70159_w *= 0.8D;
        this.field_70179_y *= 0.8D;

        if(this.func_184179_bs() != null && this.canDrive())
        {
            AltitudeChange change = this.getAltitudeChange();
            float target = change == AltitudeChange.POSITIVE ? CLIMB_SPEED : change == AltitudeChange.NEGATIVE ? -CLIMB_SPEED : 0F;
            // Vertical motion closes a quarter of the gap to the target each tick, e.g. from 0
            // toward 0.2 it goes 0.05, then 0.0875.
            this.field_70181_x += (target - this.field_70181_x) * 0.25D;
        }
        else
        {
            // Falling adds 0.08 of downward motion, then keeps 98%, e.g. 0 becomes -0.0784. While
            // field_70122_E is set, vertical motion is zeroed instead.
            this.field_70181_x = this.field_70122_E ? 0D : (this.field_70181_x - 0.08D) * 0.98D;
        }

        // The body leans toward the way it travels, relative to where it faces: the renderer rolls
        // it by bodyRotationX and pitches it by bodyRotationZ.
        float yaw = this.field_70177_z * 0.017453292F;
        // forward and side are the travel direction's parts along and across the facing. Lean
        // therefore scales with actual speed and is zero when speed is zero.
        float forward = dirX * -MathHelper.func_76126_a(yaw) + dirZ * MathHelper.func_76134_b(yaw);
        float side = dirX * MathHelper.func_76134_b(yaw) + dirZ * MathHelper.func_76126_a(yaw);
        this.bodyRotationX = -side * this.getActualSpeed() * 20F;
        this.bodyRotationZ = -forward * this.getActualSpeed() * 20F;
    }

    public AltitudeChange getAltitudeChange()
    {
        // Reads the synced ordinal back as a constant; a number outside the enum's range would
        // throw.
        return AltitudeChange.values()[this.field_70180_af.func_187225_a(ALTITUDE_CHANGE)];
    }

    public void setAltitudeChange(AltitudeChange altitudeChange)
    {
        this.field_70180_af.func_187227_b(ALTITUDE_CHANGE, altitudeChange.ordinal());
    }

    public float getTravelDirection()
    {
        return this.field_70180_af.func_187225_a(TRAVEL_DIRECTION);
    }

    public void setTravelDirection(float travelDirection)
    {
        this.field_70180_af.func_187227_b(TRAVEL_DIRECTION, travelDirection);
    }

    public float getTravelSpeed()
    {
        return this.field_70180_af.func_187225_a(TRAVEL_SPEED);
    }

    public void setTravelSpeed(float travelSpeed)
    {
        this.field_70180_af.func_187227_b(TRAVEL_SPEED, travelSpeed);
    }

    public enum AltitudeChange
    {
        POSITIVE, NEGATIVE, NONE
    }
}
