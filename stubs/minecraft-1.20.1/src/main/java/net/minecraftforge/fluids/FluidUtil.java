// Stand-in for Forge's FluidUtil: the fluid handler of an item (only buckets have one) and the fluid it holds.
package net.minecraftforge.fluids;

import java.util.Optional;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

public class FluidUtil
{
    public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack stack)
    {
        return stack.m_41720_() instanceof BucketItem ? LazyOptional.of(() -> new FluidBucketWrapper(stack)) : LazyOptional.empty();
    }

    public static Optional<FluidStack> getFluidContained(ItemStack container)
    {
        IFluidHandlerItem handler = getFluidHandler(container.m_41777_()).orElse(null);
        // A handler whose drain yields nothing still gives a present Optional here, where Forge
        // returns Optional.empty().
        return handler == null ? Optional.empty() : Optional.of(handler.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE));
    }
}
