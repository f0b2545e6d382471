// Stand-in for Minecraft 1.20.1's FluidState: a fluid's state, tested against fluid tags.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class FluidState
{
    private final Fluid fluid;

    FluidState(Fluid fluid)
    {
        this.fluid = fluid;
    }

    /** isEmpty */
    public boolean m_76178_()
    {
        return this.fluid == Fluids.f_76191_;
    }

    /** is */
    public boolean m_205070_(TagKey<Fluid> tag)
    {
        return ForgeRegistries.FLUIDS.tags().getTag(tag).contains(this.fluid);
    }
}
