// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a one-off sound at a place.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance
{
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, BlockPos pos)
    {
        super(sound, source, random);
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119575_ = pos.m_123341_() + 0.5;
        this.f_119576_ = pos.m_123342_() + 0.5;
        this.f_119577_ = pos.m_123343_() + 0.5;
    }

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z)
    {
        super(sound, source, random);
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119575_ = x;
        this.f_119576_ = y;
        this.f_119577_ = z;
    }

    /** forUI */
    public static SimpleSoundInstance m_263171_(net.minecraft.core.Holder<SoundEvent> sound, float pitch)
    {
        return m_119755_(sound.get(), pitch, 0.25F);
    }

    /** forUI: a sound heard where the listener is */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume)
    {
        // The game puts UI sounds on the master source with no attenuation; this stub uses the
        // neutral source and keeps linear attenuation, setting only the relative flag.
        SimpleSoundInstance instance = new SimpleSoundInstance(sound, SoundSource.NEUTRAL, volume, pitch, SoundInstance.m_235150_(), 0, 0, 0);
        instance.f_119582_ = true;
        return instance;
    }
}
