// Stand-in for Forge's FluidStack: a fluid, an amount in millibuckets and an optional tag.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FluidStack
{
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private int amount;
    @Nullable
    private CompoundTag tag;

    public FluidStack(Fluid fluid, int amount)
    {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(FluidStack stack, int amount)
    {
        this(stack.getFluid(), amount);
        this.tag = stack.tag == null ? null : stack.tag.m_6426_();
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

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public void grow(int amount)
    {
        this.amount += amount;
    }

    public void shrink(int amount)
    {
        this.amount -= amount;
    }

    @Nullable
    public CompoundTag getTag()
    {
        return this.tag;
    }

    public void setTag(@Nullable CompoundTag tag)
    {
        this.tag = tag;
    }

    public FluidStack copy()
    {
        return new FluidStack(this, this.amount);
    }

    public boolean isFluidEqual(FluidStack other)
    {
        return this.getFluid() == other.getFluid() && java.util.Objects.equals(this.tag, other.tag);
    }

    public net.minecraft.network.chat.Component getDisplayName()
    {
        return this.getFluid().getFluidType().getDescription();
    }
}
