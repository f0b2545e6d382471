// Stand-in for Minecraft 1.12.2's PositionedSound: a sound event with its volume, pitch, position and repeat.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound
{
    protected final SoundEvent sound;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;
    protected boolean field_147659_g;
    protected int field_147665_h;

    protected PositionedSound(SoundEvent sound, SoundCategory category)
    {
        this.sound = sound;
    }
}
