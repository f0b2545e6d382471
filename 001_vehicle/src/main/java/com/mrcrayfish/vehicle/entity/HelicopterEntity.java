/*
 * A powered vehicle that flies. The driver's client reads the altitude input through
 * readAltitudeInput and sends it with the rest of the input, so it is synced. The turn input does
 * not steer it; subclasses turn it in updateVehicleMotion. On the client the body tilts with the
 * acceleration and turn input.
 */
package com.mrcrayfish.vehicle.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public abstract class HelicopterEntity extends PoweredVehicleEntity
{
    private static final EntityDataAccessor<Integer> ALTITUDE_CHANGE = SynchedEntityData.m_135353_(HelicopterEntity.class, EntityDataSerializers.f_135028_);

    public float bodyRotationX;
    public float prevBodyRotationX;
    public float bodyRotationY;
    public float prevBodyRotationY;
    public float bodyRotationZ;
    public float prevBodyRotationZ;

    public HelicopterEntity(EntityType<?> type, Level level)
    {
        super(type, level);
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(ALTITUDE_CHANGE, AltitudeChange.NONE.ordinal());
    }

    @Override
    protected void updateTurning() {}

    @OnlyIn(Dist.CLIENT)
    @Override
    protected void readInput()
    {
        super.readInput();
        this.setAltitudeChange(this.readAltitudeInput());
    }

    /**
     * Reads the local driver's keys; called only on that driver's client.
     */
    protected abstract AltitudeChange readAltitudeInput();

    @OnlyIn(Dist.CLIENT)
    @Override
    public void onClientUpdate()
    {
        super.onClientUpdate();
        this.prevBodyRotationX = this.bodyRotationX;
        this.prevBodyRotationY = this.bodyRotationY;
        this.prevBodyRotationZ = this.bodyRotationZ;
        // Leans up to 10 degrees into the acceleration and the turn.
        float pitch = switch(this.getAcceleration())
        {
            case FORWARD -> 10F;
            case REVERSE -> -10F;
            default -> 0F;
        };
        this.bodyRotationX += (pitch - this.bodyRotationX) * 0.25F;
        this.bodyRotationZ += (-this.getTurnDirection().getDir() * 10F - this.bodyRotationZ) * 0.25F;
    }

    public AltitudeChange getAltitudeChange()
    {
        return AltitudeChange.values()[this.f_19804_.m_135370_(ALTITUDE_CHANGE)];
    }

    public void setAltitudeChange(AltitudeChange altitudeChange)
    {
        this.f_19804_.m_135381_(ALTITUDE_CHANGE, altitudeChange.ordinal());
    }

    public enum AltitudeChange
    {
        POSITIVE, NONE, NEGATIVE
    }
}
