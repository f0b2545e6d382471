/*
 * The mod's engine types. NONE marks a vehicle without a replaceable engine; the ids are the mod
 * id plus the lower-case constant name, as vehicle properties name them.
 */
package com.mrcrayfish.vehicle.entity;

import com.mrcrayfish.vehicle.Reference;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public enum EngineType implements IEngineType
{
    NONE,
    SMALL_MOTOR;

    private final ResourceLocation id = new ResourceLocation(Reference.MOD_ID, this.name().toLowerCase(Locale.ROOT));

    @Override
    public ResourceLocation getId()
    {
        return this.id;
    }

    @Override
    public Component getEngineName()
    {
        return Component.m_237115_(this.id.m_135827_() + ".engine_type." + this.id.m_135815_() + ".name");
    }
}
