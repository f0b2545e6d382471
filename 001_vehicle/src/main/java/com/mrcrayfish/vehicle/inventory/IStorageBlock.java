/*
 * Implements the Container operations as default methods over the one list that getInventory()
 * returns, so an implementing class only has to hold that list. Reads check the index range, but
 * the removal and set methods index the list directly. The split path and the set path call
 * m_6596_ after changing contents; the take-whole-stack path does not.
 */
package com.mrcrayfish.vehicle.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A container and menu provider whose contents are backed by the list returned from {@link #getInventory()}.
 */
public interface IStorageBlock extends Container, MenuProvider
{
    /**
     * Every default method below goes through this list, and its size is the slot count, so
     * indices stay valid only while its length stays fixed.
     */
    public NonNullList<ItemStack> getInventory();

    @Override
    default int m_6643_()
    {
        return this.getInventory().size();
    }

    @Override
    default boolean m_7983_()
    {
        // Returns false at the first stack whose m_41619_ check fails, so an inventory with zero
        // slots reports true.
        for(ItemStack itemstack : this.getInventory())
        {
            if(!itemstack.m_41619_())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    default ItemStack m_8020_(int index)
    {
        // Indices outside 0 to size-1 give f_41583_ instead of throwing; for example, -1 or an
        // index equal to the size.
        return index >= 0 && index < this.getInventory().size() ? this.getInventory().get(index) : ItemStack.f_41583_;
    }

    @Override
    default ItemStack m_7407_(int index, int count)
    {
        // The helper splits up to count items off the slot, and m_6596_ runs only when the
        // returned stack is non-empty.
        ItemStack stack = ContainerHelper.m_18969_(this.getInventory(), index, count);
        if(!stack.m_41619_())
        {
            this.m_6596_();
        }
        return stack;
    }

    @Override
    default ItemStack m_8016_(int index)
    {
        // Unlike m_8020_, there is no range check here, so an out-of-range index throws from the
        // list.
        ItemStack stack = this.getInventory().get(index);
        if(stack.m_41619_())
        {
            return ItemStack.f_41583_;
        }
        this.getInventory().set(index, ItemStack.f_41583_);
        return stack;
    }

    @Override
    default void m_6836_(int index, ItemStack stack)
    {
        // The stack is stored first and then trimmed in place, so the list holds the trimmed
        // object; with a limit of 64, a 100-count stack becomes 64.
        this.getInventory().set(index, stack);

        if(!stack.m_41619_() && stack.m_41613_() > this.m_6893_())
        {
            stack.m_41764_(this.m_6893_());
        }

        this.m_6596_();
    }

    @Override
    default boolean m_6542_(Player player)
    {
        return false;
    }

    @Override
    default void m_6211_()
    {
        this.getInventory().clear();
    }
}
