/*
 * Plays the moving sound once at the centre of a cryo crate. It fades the sound out over a few ticks
 * once the crate is removed or its timer reaches 125.
 */
package com.mrcrayfish.vehicle.client.audio;

import com.mrcrayfish.vehicle.block.MilitaryCrateBlock;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.tileentity.CryoCrateTileEntity;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public class CryoCrateMotorSound extends AbstractTickableSoundInstance
{
    private static final int FADE = 4;
    private static final float VOLUME = 0.8F;

    private final CryoCrateTileEntity crate;
    /**
     * -1 means not fading; otherwise it counts the fade ticks left.
     */
    private int fading = -1;

    public CryoCrateMotorSound(CryoCrateTileEntity crate)
    {
        super(ModSounds.BLOCK_ADVANCED_WORKSHOP_MOVING.get(), SoundSource.BLOCKS, SoundInstance.m_235150_());
        this.crate = crate;
        Vec3 centre = MilitaryCrateBlock.getCentre(crate.m_58899_(), crate.getFacing());
        this.f_119575_ = centre.f_82479_;
        this.f_119576_ = centre.f_82480_ + 0.75;
        this.f_119577_ = centre.f_82481_;
        this.f_119573_ = VOLUME;
        this.f_119574_ = 1.1F;
        this.f_119578_ = false;
    }

    @Override
    public void m_7788_()
    {
        // Checked only while not fading, so the fade starts once and is never restarted.
        if(this.fading < 0 && (this.crate.m_58901_() || this.crate.getTimer() >= CryoCrateTileEntity.FOLD_END))
        {
            this.fading = FADE;
        }
        if(this.fading >= 0)
        {
            // With FADE 4 the volume goes 0.8, 0.6, 0.4, 0.2, 0 over five ticks. The
            // post-decrement compares the old value, so the sound stops on the tick it reaches 0.
            this.f_119573_ = VOLUME * this.fading / FADE;
            if(this.fading-- == 0)
            {
                this.m_119609_();
            }
        }
    }
}
