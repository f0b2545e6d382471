// Stand-in for Minecraft 1.20.1's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Holds only the bypasses-armor tag of Minecraft's many.
 */
public class DamageTypeTags
{
    /** BYPASSES_ARMOR */
    public static final TagKey<DamageType> f_268490_ = TagKey.m_203882_(Registries.DAMAGE_TYPE, new ResourceLocation("bypasses_armor"));
}
