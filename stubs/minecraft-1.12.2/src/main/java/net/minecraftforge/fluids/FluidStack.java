// Stand-in for Forge 1.12.2's FluidStack: an amount of a registered fluid (read back as its name's default fluid) and a tag.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

import javax.annotation.Nullable;
import java.util.Objects;

/**
 * Forge's FluidStack overrides equals (matching as isFluidEqual does) and hashCode, but this stub
 * overrides neither, so equals, and any map or set keyed on stacks, compares by identity.
 */
public class FluidStack
{
    private final String fluidName;
    public int amount;
    public NBTTagCompound tag;

    public FluidStack(Fluid fluid, int amount)
    {
        if(!FluidRegistry.isFluidRegistered(fluid))
            throw new IllegalArgumentException("Cannot create a fluidstack from an unregistered fluid");
        this.fluidName = fluid.getName();
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, NBTTagCompound nbt)
    {
        this(fluid, amount);
        if(nbt != null)
            this.tag = nbt.func_74737_b();
    }

    public FluidStack(FluidStack stack, int amount)
    {
        this(stack.getFluid(), amount, stack.tag);
    }

    @Nullable
    public static FluidStack loadFluidStackFromNBT(@Nullable NBTTagCompound nbt)
    {
        if(nbt == null || !nbt.func_150297_b("FluidName", 8))
            return null;
        Fluid fluid = FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        if(fluid == null)
            return null;
        FluidStack stack = new FluidStack(fluid, nbt.func_74762_e("Amount"));
        if(nbt.func_74764_b("Tag"))
            stack.tag = nbt.func_74775_l("Tag");
        return stack;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74778_a("FluidName", this.fluidName);
        nbt.func_74768_a("Amount", this.amount);
        if(this.tag != null)
            nbt.func_74782_a("Tag", this.tag);
        return nbt;
    }

    public final Fluid getFluid()
    {
        return FluidRegistry.getFluid(this.fluidName);
    }

    public String getUnlocalizedName()
    {
        return this.getFluid().getUnlocalizedName();
    }

    public FluidStack copy()
    {
        return new FluidStack(this.getFluid(), this.amount, this.tag);
    }

    public boolean isFluidEqual(@Nullable FluidStack other)
    {
        return other != null && this.getFluid() == other.getFluid() && Objects.equals(this.tag, other.tag);
    }

    @Override
    public String toString()
    {
        return this.amount + "x" + this.fluidName;
    }
}
