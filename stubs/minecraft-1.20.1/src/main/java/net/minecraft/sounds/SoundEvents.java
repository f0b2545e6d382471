// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the project names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents
{
    /** UI_BUTTON_CLICK */
    public static final net.minecraft.core.Holder.Reference<SoundEvent> f_12490_ = new net.minecraft.core.Holder.Reference<>(SoundEvent.m_262824_(new ResourceLocation("ui.button.click")));
    /** BUCKET_EMPTY */
    public static final SoundEvent f_11778_ = SoundEvent.m_262824_(new ResourceLocation("item.bucket.empty"));
    /** the vanilla sound the military crate plays when its lid is gone */
    public static final SoundEvent f_12630_ = SoundEvent.m_262824_(new ResourceLocation("f_12630_"));
    /** a note block sound the cryo crate plays */
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(SoundEvent.m_262824_(new ResourceLocation("f_12216_")));
    /** a vanilla sound the cryo crate plays when its walls have folded */
    public static final SoundEvent f_12011_ = SoundEvent.m_262824_(new ResourceLocation("f_12011_"));
    /** BUCKET_FILL */
    public static final SoundEvent f_11781_ = SoundEvent.m_262824_(new ResourceLocation("item.bucket.fill"));
    /** FIRE_EXTINGUISH */
    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("block.fire.extinguish"));
    /** PISTON_CONTRACT */
    public static final SoundEvent f_12311_ = SoundEvent.m_262824_(new ResourceLocation("block.piston.contract"));
    /** PISTON_EXTEND */
    public static final SoundEvent f_12312_ = SoundEvent.m_262824_(new ResourceLocation("block.piston.extend"));
    /** DISPENSER_FAIL */
    public static final SoundEvent f_11797_ = SoundEvent.m_262824_(new ResourceLocation("block.dispenser.fail"));
    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.explode"));
    /** the plate-break sound */
    public static final SoundEvent f_12347_ = SoundEvent.m_262824_(new ResourceLocation("item.shield.break"));
}
