/*
 * Defines a kerosene-fuelled helicopter. The constructor sets its size and fuel figures, and the
 * overrides supply one mono engine sound for both moving and riding, an electric engine type,
 * colouring support and no trailer mounting. The three PartPosition constants are public and are
 * not read in this class.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class EntityHelicopter extends com.mrcrayfish.vehicle.entity.EntityHelicopter implements EntityRaytracer.IEntityRaytraceable {
    public static final PartPosition BODY_POSITION = new PartPosition(0, 0, 1f / 16f, 0, 0, 0, 1);
    public static final PartPosition FUEL_PORT_POSITION = new PartPosition(-12, 25.5, -20.5, 0, -90, 0, 0.5);
    public static final PartPosition KEY_PORT_POSITION = new PartPosition(-9.25, 8, 5, 0, 0, 0, 0.8);

    public EntityHelicopter(World worldIn) {
        super(worldIn);
        // Passes 1 and 1 to func_70105_a, the same call other vehicles here use with their own
        // figures.
        this.func_70105_a(1, 1);
        this.setFuelCapacity(40000);
        this.setFuelConsumption(1.5F);
    }

    @Override
    public SoundEvent getMovingSound() {
        return ModSounds.MOPED_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound() {
        // Riding reuses the mono sound rather than a separate stereo one.
        return ModSounds.MOPED_ENGINE_MONO;
    }

    @Override
    public Vec3d getEngineSmokePosition()
    {
        // Smoke is placed at the local origin.
        return new Vec3d(0, 0, 0);
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.ELECTRIC_MOTOR;
    }

    @Override
    public boolean canBeColored() {
        return true;
    }

    @Override
    public boolean canMountTrailer() { return false; }

    @Override
    public Set<Fluid> getAcceptedFuels() {
        // Returns an empty set when no fluid named kerosene is registered.
        Set<Fluid> fuels = new HashSet<>();
        Fluid kerosene = FluidRegistry.getFluid("kerosene");
        if(kerosene != null) {
            fuels.add(kerosene);
        }
        return fuels;
    }

}
