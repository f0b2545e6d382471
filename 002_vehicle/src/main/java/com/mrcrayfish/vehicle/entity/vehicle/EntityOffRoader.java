/*
 * A colourable land vehicle with top speed 18, turn sensitivity 6 and all-terrain wheels, using
 * the mini bus engine sounds and taking diesel or biodiesel. ModEntities gives it four seats and
 * the car layout built by car(1.3, 13, 15, -15).
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.entity.WheelType;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public class EntityOffRoader extends EntityLandVehicle implements EntityRaytracer.IEntityRaytraceable
{
    public EntityOffRoader(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(18);
        this.setTurnSensitivity(6);
    }

    @Override
    public SoundEvent getMovingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.MINI_BUS_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public WheelType getWheelType()
    {
        // All-terrain is the only wheel type this file overrides; the other land vehicles shown
        // here keep whatever the base class returns.
        return WheelType.ALL_TERRAIN;
    }

    @Override
    public boolean canBeColored()
    {
        return true;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        // A fresh set each call; each fuel is added only when its name is registered, so the
        // result may hold none, one or both.
        Set<Fluid> fuels = new HashSet<>();
        Fluid diesel = FluidRegistry.getFluid("diesel");
        if(diesel != null) fuels.add(diesel);
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null) fuels.add(biodiesel);
        return fuels;
    }
}
