// Stand-in for Minecraft 1.20.1's Fluid (with Forge's getFluidType): a fluid and its default state.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraftforge.fluids.FluidType;

public abstract class Fluid
{
    private final FluidState defaultFluidState = new FluidState(this);

    /** defaultFluidState */
    public final FluidState m_76145_()
    {
        return this.defaultFluidState;
    }

    /** getBucket */
    public abstract Item m_6859_();

    /** isSame */
    public boolean m_6212_(Fluid fluid)
    {
        return fluid == this;
    }

    public abstract FluidType getFluidType();
}
