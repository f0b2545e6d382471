// Stand-in for Forge 47's SlotItemHandler: a menu slot backed by an item handler.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Forge, mayPickup and remove are not overridden, so they use vanilla Slot over the empty
 * container.
 */
public class SlotItemHandler extends Slot
{
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y)
    {
        super(new SimpleContainer(0), index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack)
    {
        return !stack.m_41619_() && this.itemHandler.isItemValid(this.index, stack);
    }

    @Override
    public ItemStack m_7993_()
    {
        return this.itemHandler.getStackInSlot(this.index);
    }

    @Override
    public void m_5852_(ItemStack stack)
    {
        ((IItemHandlerModifiable) this.itemHandler).setStackInSlot(this.index, stack);
        this.m_6654_();
    }

    @Override
    public int m_6641_()
    {
        return this.itemHandler.getSlotLimit(this.index);
    }
}
