/*
 * Plays a vehicle's horn as a loop heard from outside the vehicle. Each tick the horn flag
 * switches it between muted and full. The sound is placed between the vehicle and the local
 * player, and it stops once the vehicle is gone, dead or has no passengers.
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
public class MovingSoundHorn extends AbstractTickableSoundInstance
{
    /**
     * Weak, so the sound lets a removed vehicle be collected and then stops itself.
     */
    private final WeakReference<PoweredVehicleEntity> vehicleRef;

    public MovingSoundHorn(PoweredVehicleEntity vehicle)
    {
        super(vehicle.getHornSound(), SoundSource.NEUTRAL, SoundInstance.m_235150_());
        this.vehicleRef = new WeakReference<>(vehicle);
        this.f_119578_ = true; //Looping
        this.f_119579_ = 0; //Play instantly
        // Starts almost silent; the first tick sets the real volume.
        this.f_119573_ = 0.001F; //Volume
        this.f_119574_ = 0.85F; //Pitch
    }

    @Override
    public void m_7788_()
    {
        PoweredVehicleEntity vehicle = this.vehicleRef.get();
        // Without a local player there is nothing to place the sound against, so it stops.
        if(vehicle == null || Minecraft.m_91087_().f_91074_ == null)
        {
            this.m_119609_();
            return;
        }

        // The loop keeps running while the horn is off, only muted, so pressing it again needs no
        // new sound.
        this.f_119573_ = vehicle.getHorn() ? 1.0F : 0.0F;
        if(vehicle.m_6084_() && vehicle.m_20197_().size() > 0)
        {
            Player player = Minecraft.m_91087_().f_91074_;
            // The sound sits 65% of the way from vehicle to player: vehicle x 0 and player x 10
            // give x 6.5, which keeps it close to the listener.
            this.f_119575_ = (float) (vehicle.m_20185_() + (player.m_20185_() - vehicle.m_20185_()) * 0.65);
            this.f_119576_ = (float) (vehicle.m_20186_() + (player.m_20186_() - vehicle.m_20186_()) * 0.65);
            this.f_119577_ = (float) (vehicle.m_20189_() + (player.m_20189_() - vehicle.m_20189_()) * 0.65);
        }
        else
        {
            // A dead vehicle, or one with no passengers, ends the horn for good; a new instance is
            // needed to hear it again.
            this.m_119609_();
        }
    }
}
