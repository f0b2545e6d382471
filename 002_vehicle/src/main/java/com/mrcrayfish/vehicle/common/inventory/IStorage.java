/*
 * Lets an entity act as an inventory by passing every inventory method to the StorageInventory
 * returned by getInventory, so containers can work with the entity directly. An implementer
 * supplies getInventory and may narrow isStorageItem. StorageInventory consults isStorageItem when
 * checking whether a slot takes a stack.
 */
package com.mrcrayfish.vehicle.common.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Something that holds a {@link StorageInventory}; every inventory method goes to that inventory.
 */
public interface IStorage extends IInventory
{
    /**
     * Every default below reads and writes through what this returns, so the contents live there.
     */
    StorageInventory getInventory();

    /**
     * Whether the storage takes the stack at all.
     */
    default boolean isStorageItem(ItemStack stack)
    {
        // Any stack is accepted by default. The inventory's per-slot check asks this method, so
        // overriding it limits what every slot takes.
        return true;
    }

    @Override
    default int func_70302_i_()
    {
        return this.getInventory().func_70302_i_();
    }

    @Override
    default boolean func_191420_l()
    {
        return this.getInventory().func_191420_l();
    }

    @Override
    default ItemStack func_70301_a(int index)
    {
        return this.getInventory().func_70301_a(index);
    }

    @Override
    default ItemStack func_70298_a(int index, int count)
    {
        return this.getInventory().func_70298_a(index, count);
    }

    @Override
    default ItemStack func_70304_b(int index)
    {
        return this.getInventory().func_70304_b(index);
    }

    @Override
    default void func_70299_a(int index, ItemStack stack)
    {
        this.getInventory().func_70299_a(index, stack);
    }

    @Override
    default int func_70297_j_()
    {
        return this.getInventory().func_70297_j_();
    }

    @Override
    default void func_70296_d()
    {
        this.getInventory().func_70296_d();
    }

    @Override
    default boolean func_70300_a(EntityPlayer player)
    {
        return this.getInventory().func_70300_a(player);
    }

    @Override
    default void func_174889_b(EntityPlayer player)
    {
        this.getInventory().func_174889_b(player);
    }

    @Override
    default void func_174886_c(EntityPlayer player)
    {
        this.getInventory().func_174886_c(player);
    }

    @Override
    default boolean func_94041_b(int index, ItemStack stack)
    {
        // Forwarded to the inventory, whose check ignores the index and asks isStorageItem back on
        // the owner.
        return this.getInventory().func_94041_b(index, stack);
    }

    @Override
    default int func_174887_a_(int id)
    {
        return this.getInventory().func_174887_a_(id);
    }

    @Override
    default void func_174885_b(int id, int value)
    {
        this.getInventory().func_174885_b(id, value);
    }

    @Override
    default int func_174890_g()
    {
        return this.getInventory().func_174890_g();
    }

    @Override
    default void func_174888_l()
    {
        this.getInventory().func_174888_l();
    }
}
