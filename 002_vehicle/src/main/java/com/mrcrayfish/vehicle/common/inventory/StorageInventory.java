package com.mrcrayfish.vehicle.common.inventory;

import com.mrcrayfish.vehicle.util.InventoryUtil;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The slots of an {@link IStorage}; a slot takes only what the owner's {@link IStorage#isStorageItem} allows.
 */
public class StorageInventory extends InventoryBasic
{
    private final IStorage storage;

    public StorageInventory(String title, boolean hasCustomName, int size, IStorage storage)
    {
        super(title, hasCustomName, size);
        this.storage = storage;
    }

    /**
     * Stores as much of the stack as fits, topping up matching stacks before using empty slots. The given
     * stack shrinks by what was stored, so what is left of it is what did not fit.
     */
    public void addItemStack(ItemStack stack)
    {
        for(int i = 0; i < this.func_70302_i_() && !stack.func_190926_b(); i++)
        {
            ItemStack slotStack = this.func_70301_a(i);
            if(!slotStack.func_190926_b() && ItemStack.func_179545_c(stack, slotStack) && ItemStack.func_77970_a(stack, slotStack) && this.func_94041_b(i, stack))
            {
                int toAdd = Math.min(stack.func_190916_E(), this.getSlotLimit(slotStack) - slotStack.func_190916_E());
                if(toAdd > 0)
                {
                    slotStack.func_190917_f(toAdd);
                    stack.func_190918_g(toAdd);
                    this.func_70296_d();
                }
            }
        }
        for(int i = 0; i < this.func_70302_i_() && !stack.func_190926_b(); i++)
        {
            if(this.func_70301_a(i).func_190926_b() && this.func_94041_b(i, stack))
            {
                this.func_70299_a(i, stack.func_77979_a(this.getSlotLimit(stack)));
            }
        }
    }

    private int getSlotLimit(ItemStack stack)
    {
        return Math.min(this.func_70297_j_(), stack.func_77976_d());
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack)
    {
        return this.storage.isStorageItem(stack);
    }

    public NBTTagCompound writeToNBT()
    {
        NBTTagCompound compound = new NBTTagCompound();
        InventoryUtil.writeInventoryToNBT(compound, "Items", this);
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound)
    {
        InventoryUtil.readInventoryFromNBT(compound, "Items", this);
    }
}
