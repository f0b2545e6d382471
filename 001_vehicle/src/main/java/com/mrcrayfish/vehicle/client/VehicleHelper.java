/*
 * Client-side helpers for vehicles: the driver's keys read as vehicle input, the engine and horn
 * loops started when someone mounts, and one-off sounds at a block.
 */
package com.mrcrayfish.vehicle.client;

import com.mrcrayfish.vehicle.client.audio.MovingSoundHorn;
import com.mrcrayfish.vehicle.client.audio.MovingSoundHornRiding;
import com.mrcrayfish.vehicle.client.audio.MovingSoundVehicle;
import com.mrcrayfish.vehicle.client.audio.MovingSoundVehicleRiding;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Reads the local player's options to produce driving input, and plays sounds through the client's
 * sound manager. The annotation limits the class to the client.
 */
@OnlyIn(Dist.CLIENT)
public class VehicleHelper
{
    /**
     * The local player gets the riding loops; the first rider also starts the loops heard from
     * outside, which end once the vehicle is empty.
     */
    public static void playVehicleSound(Entity entity, PoweredVehicleEntity vehicle)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        SoundManager manager = minecraft.m_91106_();
        // Only the local player gets the riding loops, so another player mounting does not start
        // them here.
        if(entity instanceof Player player && player.equals(minecraft.f_91074_))
        {
            manager.m_120367_(new MovingSoundVehicleRiding(player, vehicle));
            manager.m_120367_(new MovingSoundHornRiding(player, vehicle));
        }
        // The outside loops start only while exactly one passenger is listed, so later riders do
        // not start a second set.
        if(vehicle.m_20197_().size() == 1)
        {
            manager.m_120367_(new MovingSoundVehicle(vehicle));
            manager.m_120367_(new MovingSoundHorn(vehicle));
        }
    }

    public static void playSound(SoundEvent sound, BlockPos pos, float volume, float pitch)
    {
        // The sound stays fixed at pos and plays in the blocks category.
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, SoundSource.BLOCKS, volume, pitch, SoundInstance.m_235150_(), pos));
    }

    public static PoweredVehicleEntity.AccelerationDirection getAccelerationDirection()
    {
        Options options = Minecraft.m_91087_().f_91066_;
        // f_92085_ is checked first, so when both it and f_92087_ are held the result is FORWARD.
        if(options.f_92085_.m_90857_())
        {
            return PoweredVehicleEntity.AccelerationDirection.FORWARD;
        }
        // With neither key held the result is NONE.
        return options.f_92087_.m_90857_() ? PoweredVehicleEntity.AccelerationDirection.REVERSE : PoweredVehicleEntity.AccelerationDirection.NONE;
    }

    public static PoweredVehicleEntity.TurnDirection getTurnDirection()
    {
        Options options = Minecraft.m_91087_().f_91066_;
        // f_92086_ wins when both turn keys are held, giving LEFT. With neither held the result is
        // FORWARD.
        if(options.f_92086_.m_90857_())
        {
            return PoweredVehicleEntity.TurnDirection.LEFT;
        }
        return options.f_92088_.m_90857_() ? PoweredVehicleEntity.TurnDirection.RIGHT : PoweredVehicleEntity.TurnDirection.FORWARD;
    }

    /**
     * The jump key sounds the horn.
     */
    public static boolean isHornDown()
    {
        return Minecraft.m_91087_().f_91066_.f_92089_.m_90857_();
    }
}
