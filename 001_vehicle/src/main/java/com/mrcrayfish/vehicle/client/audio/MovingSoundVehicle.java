/*
 * Plays a powered vehicle's engine as a loop heard from outside. Each tick it is muted or full,
 * placed between the vehicle and the local player, and pitched by speed. It stops when the vehicle
 * is gone, dead or has no passengers.
 */
package com.mrcrayfish.vehicle.client.audio;

import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;

import java.lang.ref.WeakReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MovingSoundVehicle extends AbstractTickableSoundInstance
{
    private final WeakReference<PoweredVehicleEntity> vehicleRef;

    public MovingSoundVehicle(PoweredVehicleEntity vehicle)
    {
        super(vehicle.getEngineSound(), SoundSource.NEUTRAL, SoundInstance.m_235150_());
        this.vehicleRef = new WeakReference<>(vehicle);
        this.f_119578_ = true; //Looping
        this.f_119579_ = 0; //Play instantly
        this.f_119573_ = 0.5F; //Volume
    }

    @Override
    public void m_7788_()
    {
        PoweredVehicleEntity vehicle = this.vehicleRef.get();
        // Stops without a local player, as the placement below needs one.
        if(vehicle == null || Minecraft.m_91087_().f_91074_ == null)
        {
            this.m_119609_();
            return;
        }

        // Muted when the engine is off or the local player is riding this vehicle. The rider gets
        // no sound from this instance.
        this.f_119573_ = vehicle.isEnginePowered() && !vehicle.equals(Minecraft.m_91087_().f_91074_.m_20202_()) ? 1.0F : 0.0F;
        if(vehicle.m_6084_() && vehicle.m_20197_().size() > 0)
        {
            Player player = Minecraft.m_91087_().f_91074_;
            // Same 65% placement as the horn: vehicle z 4 and player z 24 give z 17.
            this.f_119575_ = (float) (vehicle.m_20185_() + (player.m_20185_() - vehicle.m_20185_()) * 0.65);
            this.f_119576_ = (float) (vehicle.m_20186_() + (player.m_20186_() - vehicle.m_20186_()) * 0.65);
            this.f_119577_ = (float) (vehicle.m_20189_() + (player.m_20189_() - vehicle.m_20189_()) * 0.65);
            // Pitch is linear in the absolute speed, so reversing sounds the same as driving
            // forward. With min 0.8, max 1.6 and speed -0.5, pitch is 1.2.
            this.f_119574_ = vehicle.getMinEnginePitch() + (vehicle.getMaxEnginePitch() - vehicle.getMinEnginePitch()) * Math.abs(vehicle.getActualSpeed());
        }
        else
        {
            // With no passengers, or a dead vehicle, the loop ends and does not come back.
            this.m_119609_();
        }
    }
}
