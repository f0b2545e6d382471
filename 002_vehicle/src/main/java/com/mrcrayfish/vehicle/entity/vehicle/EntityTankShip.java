/*
 * A boat-based vehicle with top speed 8 and the speed boat engine sounds. Its accepted fuels are
 * built per call from the fluid registry. ModEntities registers it with a single seat at (0, 12,
 * 8) and no body, wheel or fuel port positions.
 */
package com.mrcrayfish.vehicle.entity.vehicle;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityBoat;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

/**
 * A large boat; the tow truck will not carry it.
 */
public class EntityTankShip extends EntityBoat implements EntityRaytracer.IEntityRaytraceable
{
    public EntityTankShip(World worldIn)
    {
        super(worldIn);
        this.setMaxSpeed(8);
        this.func_70105_a(3.0F, 2.0F);
    }

    @Override
    public SoundEvent getMovingSound()
    {
        // Mono is the sound heard around the moving ship; getRidingSound gives riders the stereo
        // version.
        return ModSounds.SPEED_BOAT_ENGINE_MONO;
    }

    @Override
    public SoundEvent getRidingSound()
    {
        return ModSounds.SPEED_BOAT_ENGINE_STEREO;
    }

    @Override
    public EngineType getEngineType()
    {
        return EngineType.LARGE_MOTOR;
    }

    @Override
    public Set<Fluid> getAcceptedFuels()
    {
        // Diesel is always added; biodiesel is added only when that fluid is registered.
        Set<Fluid> fuels = new HashSet<>();
        fuels.add(FluidRegistry.getFluid("diesel"));
        Fluid biodiesel = FluidRegistry.getFluid("biodiesel");
        if(biodiesel != null)
        {
            fuels.add(biodiesel);
        }
        return fuels;
    }
}
