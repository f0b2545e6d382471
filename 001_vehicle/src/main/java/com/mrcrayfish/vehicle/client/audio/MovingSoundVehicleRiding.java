/*
 * Plays the engine loop for the local player riding a powered vehicle. It is relative to the
 * listener and has no falloff. Each tick it is muted or full and pitched by speed, and it stops
 * once the rider link breaks.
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
public class MovingSoundVehicleRiding extends AbstractTickableSoundInstance
{
    private final WeakReference<Player> playerRef;
    private final WeakReference<PoweredVehicleEntity> vehicleRef;

    public MovingSoundVehicleRiding(Player player, PoweredVehicleEntity vehicle)
    {
        super(vehicle.getEngineSound(), SoundSource.NEUTRAL, SoundInstance.m_235150_());
        this.playerRef = new WeakReference<>(player);
        this.vehicleRef = new WeakReference<>(vehicle);
        // With no attenuation, distance does not lower the engine's volume for the rider.
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119582_ = true; //Relative to the listener
        this.f_119578_ = true; //Looping
        this.f_119579_ = 0; //Play instantly
        // Starts almost silent; the first tick sets the real volume.
        this.f_119573_ = 0.001F; //Volume
    }

    @Override
    public void m_7788_()
    {
        PoweredVehicleEntity vehicle = this.vehicleRef.get();
        Player player = this.playerRef.get();
        if(vehicle == null || player == null)
        {
            this.m_119609_();
            return;
        }

        // Any break in the link between this player, this vehicle and the local client ends the
        // sound; the instance is never resumed.
        if(!vehicle.m_6084_() || !vehicle.equals(player.m_20202_()) || !player.equals(Minecraft.m_91087_().f_91074_) || vehicle.m_20197_().size() == 0)
        {
            this.m_119609_();
            return;
        }

        // Full only with a controlling passenger and a powered engine; otherwise the loop keeps
        // running but muted.
        this.f_119573_ = vehicle.m_6688_() != null && vehicle.isEnginePowered() ? 1.0F : 0.0F;
        // Same speed-to-pitch rule as the outside sound: a speed of 0.5 or -0.5 puts the pitch
        // halfway between min and max.
        this.f_119574_ = vehicle.getMinEnginePitch() + (vehicle.getMaxEnginePitch() - vehicle.getMinEnginePitch()) * Math.abs(vehicle.getActualSpeed());
    }
}
