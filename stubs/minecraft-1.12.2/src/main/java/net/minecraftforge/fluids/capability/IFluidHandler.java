// Stand-in for Forge 1.12.2's IFluidHandler: fill and drain, simulated or done.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

import javax.annotation.Nullable;

public interface IFluidHandler
{
    int fill(FluidStack resource, boolean doFill);

    @Nullable
    FluidStack drain(FluidStack resource, boolean doDrain);

    @Nullable
    FluidStack drain(int maxDrain, boolean doDrain);
}
