/*
 * Plays the horn for the local player while riding the vehicle, with no distance falloff. Each
 * tick it is muted or full according to the horn flag. It stops as soon as the player, the vehicle
 * or the riding link between them is lost.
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
public class MovingSoundHornRiding extends AbstractTickableSoundInstance
{
    private final WeakReference<Player> playerRef;
    private final WeakReference<PoweredVehicleEntity> vehicleRef;

    public MovingSoundHornRiding(Player player, PoweredVehicleEntity vehicle)
    {
        super(vehicle.getHornSound(), SoundSource.NEUTRAL, SoundInstance.m_235150_());
        this.playerRef = new WeakReference<>(player);
        this.vehicleRef = new WeakReference<>(vehicle);
        // With no attenuation, the rider hears the horn at full volume wherever the sound is
        // placed.
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119578_ = true; //Looping
        this.f_119579_ = 0; //Play instantly
        this.f_119573_ = 0.001F; //Volume
        this.f_119574_ = 0.85F; //Pitch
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

        // Stops if the vehicle died, no one rides it, the player is not riding this vehicle, or
        // the player is not the local client player. Any one of these ends the instance for good.
        if(!vehicle.m_6084_() || player.m_20202_() == null || player.m_20202_() != vehicle
                || !player.equals(Minecraft.m_91087_().f_91074_) || vehicle.m_20197_().size() == 0)
        {
            this.m_119609_();
            return;
        }

        // Only the volume changes here; while the loop lives, the horn flag just mutes or unmutes
        // it.
        this.f_119573_ = vehicle.getHorn() ? 1.0F : 0.0F;
    }
}
