// Stand-in for Forge's FluidBucketWrapper: a filled bucket drains its whole bucket of fluid at once and becomes an empty bucket.
package net.minecraftforge.fluids.capability.wrappers;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidBucketWrapper implements IFluidHandlerItem
{
    private ItemStack container;

    public FluidBucketWrapper(ItemStack container)
    {
        this.container = container;
    }

    @Override
    public ItemStack getContainer()
    {
        return this.container;
    }

    public FluidStack getFluid()
    {
        // Forge's wrapper also reports milk for a milk bucket when the milk fluid is enabled. This
        // one reads only BucketItem stacks.
        return this.container.m_41720_() instanceof BucketItem bucket ? new FluidStack(bucket.getFluid(), 1000) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action)
    {
        FluidStack fluid = this.getFluid();
        if(this.container.m_41613_() != 1 || maxDrain < 1000 || fluid.isEmpty())
            return FluidStack.EMPTY;
        if(action.execute())
            this.container = new ItemStack(Items.f_42446_);
        return fluid;
    }
}
