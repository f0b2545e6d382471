// Stand-in for Forge 1.12.2's InvWrapper: an inventory seen as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler
{
    private final IInventory inventory;

    public InvWrapper(IInventory inventory)
    {
        this.inventory = inventory;
    }

    @Override
    public int getSlots()
    {
        return this.inventory.func_70302_i_();
    }

    @Override
    public ItemStack getStackInSlot(int slot)
    {
        return this.inventory.func_70301_a(slot);
    }
}
