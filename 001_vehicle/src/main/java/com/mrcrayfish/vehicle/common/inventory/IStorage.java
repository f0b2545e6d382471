/*
 * Lets a class act as a Minecraft Container by forwarding every container method to the
 * StorageInventory returned by getInventory(), so an implementer only supplies that inventory and
 * a display name. It also adds an item filter hook and a default menu provider. StorageInventory
 * calls back into both, so the wrapper and its inventory refer to each other.
 */
package com.mrcrayfish.vehicle.common.inventory;

import com.mrcrayfish.vehicle.inventory.container.StorageContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IStorage extends Container
{
    /**
     * Every default method below calls this on each use. It must not return null once any of them
     * can run, and it should keep returning the same instance, or the contents will appear to
     * change.
     */
    StorageInventory getInventory();

    @Override
    default int m_6643_()
    {
        // Slot count and all other container state come from the inner inventory; nothing is
        // stored on the implementer itself.
        return this.getInventory().m_6643_();
    }

    default boolean m_7983_()
    {
        return this.getInventory().m_7983_();
    }

    @Override
    default ItemStack m_8020_(int slot)
    {
        return this.getInventory().m_8020_(slot);
    }

    default ItemStack m_7407_(int slot, int amount)
    {
        return this.getInventory().m_7407_(slot, amount);
    }

    default ItemStack m_8016_(int slot)
    {
        return this.getInventory().m_8016_(slot);
    }

    @Override
    default void m_6836_(int slot, ItemStack stack)
    {
        this.getInventory().m_6836_(slot, stack);
    }

    @Override
    default int m_6893_()
    {
        return this.getInventory().m_6893_();
    }

    @Override
    default void m_6596_()
    {
        this.getInventory().m_6596_();
    }

    @Override
    default boolean m_6542_(Player playerEntity)
    {
        return this.getInventory().m_6542_(playerEntity);
    }

    @Override
    default void m_5856_(Player playerEntity)
    {
        this.getInventory().m_5856_(playerEntity);
    }

    @Override
    default void m_5785_(Player playerEntity)
    {
        this.getInventory().m_5785_(playerEntity);
    }

    default boolean m_7013_(int slot, ItemStack stack)
    {
        return this.getInventory().m_7013_(slot, stack);
    }

    default void m_6211_()
    {
        this.getInventory().m_6211_();
    }

    /**
     * Determines if the given item stack is allowed to be inserted into the storage inventory. If 'true' is
     * returned, the item stack is allowed. If 'false' is returned, the item stack is not allowed. By default,
     * all items are allowed. It is also recommended you combine this with Minecraft's canPlaceItem() which
     * also allows you to restrict by slot.
     *
     * @param stack the item stack that is being inserted to the storage inventory
     * @return true if the item should be allowed and otherwise false if the item is not allowed
     */
    default boolean isStorageItem(ItemStack stack)
    {
        return true;
    }

    /**
     * Gets the name of this storage inventory. This is used by the menu provider with the storage container.
     *
     * @return the name
     */
    Component getStorageName();

    /**
     * Gets the menu provider for this storage inventory. If the storage inventory needs a context sensitive menu
     * provider, then override this method and replace with your own. Otherwise, it returns a simple menu
     * provider backed by StorageContainer.
     *
     * @return a menu provider for this storage inventory
     */
    default MenuProvider getStorageContainerProvider()
    {
        // A new provider is built on each call. The lambda captures this, so the StorageContainer
        // it creates is bound to this storage wrapper rather than to its inner inventory.
        return new SimpleMenuProvider((windowId, playerInventory, playerEntity) -> {
            return new StorageContainer(windowId, playerInventory, this, playerEntity);
        }, this.getStorageName());
    }
}
