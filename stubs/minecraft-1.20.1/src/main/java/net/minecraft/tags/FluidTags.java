// Stand-in for Minecraft 1.20.1's FluidTags (with Forge's create).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags
{
    public static TagKey<Fluid> create(ResourceLocation location)
    {
        return TagKey.m_203882_(Registries.f_256808_, location);
    }
}
