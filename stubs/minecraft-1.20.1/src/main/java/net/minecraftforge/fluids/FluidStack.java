// Stand-in for Forge's FluidStack: a fluid and an amount in millibuckets.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike Forge's, this FluidStack has no NBT tag and compares by identity.
 */
public class FluidStack
{
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount)
    {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid()
    {
        return this.amount <= 0 ? Fluids.f_76191_ : this.fluid;
    }

    public boolean isEmpty()
    {
        return this.amount <= 0 || this.fluid == Fluids.f_76191_;
    }

    public int getAmount()
    {
        return this.isEmpty() ? 0 : this.amount;
    }
}
