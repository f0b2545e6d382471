// Stand-in for Forge's IFluidHandler: fluid drained from a container.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler
{
    FluidStack drain(int maxDrain, FluidAction action);

    enum FluidAction
    {
        EXECUTE,
        SIMULATE;

        public boolean execute()
        {
            return this == EXECUTE;
        }
    }
}
