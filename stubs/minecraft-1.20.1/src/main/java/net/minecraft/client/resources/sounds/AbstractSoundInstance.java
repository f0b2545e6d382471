// Stand-in for Minecraft 1.20.1's AbstractSoundInstance: a sound event with volume, pitch, place and play settings.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance
{
    protected final SoundEvent sound;
    /** volume */
    protected float f_119573_ = 1.0F;
    /** pitch */
    protected float f_119574_ = 1.0F;
    /** x */
    protected double f_119575_;
    /** y */
    protected double f_119576_;
    /** z */
    protected double f_119577_;
    /** looping */
    protected boolean f_119578_;
    /** delay */
    protected int f_119579_;
    /** attenuation */
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    /** relative */
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random)
    {
        this.sound = sound;
    }

    /** getX */
    public double m_7772_()
    {
        return this.f_119575_;
    }

    /** getZ */
    public double m_7778_()
    {
        return this.f_119577_;
    }

    @Override
    public ResourceLocation m_7904_()
    {
        return this.sound.m_11660_();
    }
}
