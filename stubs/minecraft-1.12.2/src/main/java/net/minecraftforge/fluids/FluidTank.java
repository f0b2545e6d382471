// Stand-in for Forge 1.12.2's FluidTank: one fluid up to a capacity, with fill/drain rules, NBT ("Empty" when empty) and a change hook.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.capability.IFluidHandler;

import javax.annotation.Nullable;

public class FluidTank implements IFluidHandler
{
    @Nullable
    protected FluidStack fluid;
    protected int capacity;
    protected boolean canFill = true;
    protected boolean canDrain = true;

    public FluidTank(int capacity)
    {
        this.capacity = capacity;
    }

    public FluidTank readFromNBT(NBTTagCompound nbt)
    {
        this.setFluid(nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt));
        return this;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        if(this.fluid != null)
            this.fluid.writeToNBT(nbt);
        else
            nbt.func_74778_a("Empty", "");
        return nbt;
    }

    @Nullable
    public FluidStack getFluid()
    {
        return this.fluid;
    }

    public void setFluid(@Nullable FluidStack fluid)
    {
        this.fluid = fluid;
    }

    public int getFluidAmount()
    {
        return this.fluid == null ? 0 : this.fluid.amount;
    }

    public int getCapacity()
    {
        return this.capacity;
    }

    public void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }

    public void setCanFill(boolean canFill)
    {
        this.canFill = canFill;
    }

    public void setCanDrain(boolean canDrain)
    {
        this.canDrain = canDrain;
    }

    public boolean canFillFluidType(FluidStack fluid)
    {
        return this.canFill;
    }

    public boolean canDrainFluidType(@Nullable FluidStack fluid)
    {
        return fluid != null && this.canDrain;
    }

    @Override
    public int fill(FluidStack resource, boolean doFill)
    {
        if(!this.canFillFluidType(resource))
            return 0;
        return this.fillInternal(resource, doFill);
    }

    public int fillInternal(FluidStack resource, boolean doFill)
    {
        if(resource == null || resource.amount <= 0)
            return 0;
        if(!doFill)
        {
            if(this.fluid == null)
                return Math.min(this.capacity, resource.amount);
            if(!this.fluid.isFluidEqual(resource))
                return 0;
            return Math.min(this.capacity - this.fluid.amount, resource.amount);
        }
        if(this.fluid == null)
        {
            this.fluid = new FluidStack(resource, Math.min(this.capacity, resource.amount));
            this.onContentsChanged();
            return this.fluid.amount;
        }
        if(!this.fluid.isFluidEqual(resource))
            return 0;
        int filled = Math.min(this.capacity - this.fluid.amount, resource.amount);
        this.fluid.amount += filled;
        this.onContentsChanged();
        return filled;
    }

    @Override
    @Nullable
    public FluidStack drain(FluidStack resource, boolean doDrain)
    {
        if(resource == null || !resource.isFluidEqual(this.getFluid()) || !this.canDrainFluidType(this.getFluid()))
            return null;
        return this.drainInternal(resource.amount, doDrain);
    }

    @Override
    @Nullable
    public FluidStack drain(int maxDrain, boolean doDrain)
    {
        if(!this.canDrainFluidType(this.fluid))
            return null;
        return this.drainInternal(maxDrain, doDrain);
    }

    @Nullable
    public FluidStack drainInternal(int maxDrain, boolean doDrain)
    {
        if(this.fluid == null || maxDrain <= 0)
            return null;
        int drained = Math.min(this.fluid.amount, maxDrain);
        FluidStack stack = new FluidStack(this.fluid, drained);
        if(doDrain)
        {
            this.fluid.amount -= drained;
            if(this.fluid.amount <= 0)
                this.fluid = null;
            this.onContentsChanged();
        }
        return stack;
    }

    /**
     * Forge's tank can also hold a tile entity and, when one is set, fires a FluidEvent after each
     * fill or drain. This stub has no tile entity, so this hook is the only sign of a change.
     */
    protected void onContentsChanged() {}
}
