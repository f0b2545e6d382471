// Stand-in for Forge 1.12.2's FluidHandlerItemStack: an item's tank kept in the stack's tag under "Fluid".
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import javax.annotation.Nullable;

public class FluidHandlerItemStack implements IFluidHandlerItem, ICapabilityProvider
{
    public static final String FLUID_NBT_KEY = "Fluid";

    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStack(ItemStack container, int capacity)
    {
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer()
    {
        return this.container;
    }

    @Nullable
    public FluidStack getFluid()
    {
        NBTTagCompound tag = this.container.func_77978_p();
        return tag == null || !tag.func_74764_b(FLUID_NBT_KEY) ? null : FluidStack.loadFluidStackFromNBT(tag.func_74775_l(FLUID_NBT_KEY));
    }

    protected void setFluid(FluidStack fluid)
    {
        if(this.container.func_77978_p() == null)
            this.container.func_77982_d(new NBTTagCompound());
        this.container.func_77978_p().func_74782_a(FLUID_NBT_KEY, fluid.writeToNBT(new NBTTagCompound()));
    }

    @Override
    public int fill(FluidStack resource, boolean doFill)
    {
        // Forge's version also calls the overridable canFillFluidType before filling and
        // canDrainFluidType before draining. This stub has neither hook, so any registered fluid
        // is accepted.
        if(this.container.func_190916_E() != 1 || resource == null || resource.amount <= 0)
            return 0;
        FluidStack contained = this.getFluid();
        if(contained == null)
        {
            int fillAmount = Math.min(this.capacity, resource.amount);
            if(doFill)
                this.setFluid(new FluidStack(resource, fillAmount));
            return fillAmount;
        }
        if(!contained.isFluidEqual(resource))
            return 0;
        int fillAmount = Math.min(this.capacity - contained.amount, resource.amount);
        if(doFill && fillAmount > 0)
        {
            contained.amount += fillAmount;
            this.setFluid(contained);
        }
        return fillAmount;
    }

    @Override
    @Nullable
    public FluidStack drain(FluidStack resource, boolean doDrain)
    {
        if(resource == null || resource.amount <= 0 || !resource.isFluidEqual(this.getFluid()))
            return null;
        return this.drain(resource.amount, doDrain);
    }

    @Override
    @Nullable
    public FluidStack drain(int maxDrain, boolean doDrain)
    {
        FluidStack contained = this.getFluid();
        if(this.container.func_190916_E() != 1 || maxDrain <= 0 || contained == null || contained.amount <= 0)
            return null;
        FluidStack drained = new FluidStack(contained, Math.min(contained.amount, maxDrain));
        if(doDrain)
        {
            contained.amount -= drained.amount;
            // Forge removes the key through an overridable setContainerToEmpty, which its
            // SwapEmpty and Consumable variants use to replace or use up the container; here the
            // key is simply removed.
            if(contained.amount == 0)
                this.container.func_77978_p().func_82580_o(FLUID_NBT_KEY);
            else
                this.setFluid(contained);
        }
        return drained;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing)
    {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing)
    {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY ? (T) this : null;
    }
}
