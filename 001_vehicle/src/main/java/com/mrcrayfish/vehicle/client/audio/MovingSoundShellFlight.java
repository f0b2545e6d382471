/*
 * Made only through play and handed straight to the sound manager. Each tick it moves to the
 * shell's position; once the shell is lost it stops tracking and shrinks its volume until it
 * stops.
 */
package com.mrcrayfish.vehicle.client.audio;

import com.mrcrayfish.vehicle.entity.TankShellEntity;
import com.mrcrayfish.vehicle.init.ModSounds;

import java.lang.ref.WeakReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * Flight sound that follows a tank shell and fades out once the shell is gone, removed or in another level.
 */
public class MovingSoundShellFlight extends AbstractTickableSoundInstance
{
    private static final float VOLUME = 2.5F;

    private final WeakReference<TankShellEntity> shellRef;
    /**
     * Once set it is never cleared, so a fade cannot be undone even if the shell turns up again.
     */
    private boolean fading;

    /**
     * Private, so every instance is made and started through play.
     */
    private MovingSoundShellFlight(TankShellEntity shell)
    {
        super(ModSounds.ENTITY_TANK_SHELL_FLY.get(), SoundSource.NEUTRAL, SoundInstance.m_235150_());
        this.shellRef = new WeakReference<>(shell);
        this.f_119573_ = VOLUME;
        // Pitch is drawn from the shell's level random and falls in 0.95 to 1.05.
        this.f_119574_ = 0.95F + shell.m_9236_().f_46441_.m_188501_() * 0.1F;
        this.f_119575_ = shell.m_20185_();
        this.f_119576_ = shell.m_20186_();
        this.f_119577_ = shell.m_20189_();
    }

    public static void play(TankShellEntity shell)
    {
        Minecraft.m_91087_().m_91106_().m_120367_(new MovingSoundShellFlight(shell));
    }

    @Override
    public void m_7788_()
    {
        TankShellEntity shell = this.shellRef.get();
        Level level = Minecraft.m_91087_().f_91073_;
        // The level check compares against the client's current level, so a change of level also
        // starts the fade.
        if(shell == null || shell.m_213877_() || shell.m_9236_() != level)
        {
            this.fading = true;
        }

        if(this.fading)
        {
            // While fading, the sound stays at the shell's last position.
            this.f_119573_ *= 0.55F;
            if(this.f_119573_ < 0.03F)
            {
                this.m_119609_();
            }
            // Returning here keeps the position code below from touching a shell that may be null.
            return;
        }

        // Reached only while the shell is live, so the sound follows it every tick.
        this.f_119575_ = shell.m_20185_();
        this.f_119576_ = shell.m_20186_();
        this.f_119577_ = shell.m_20189_();
    }
}
