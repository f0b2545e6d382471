// Stand-in for Minecraft 1.20.1's Container: a fixed-size inventory.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, which leaves them abstract, this stub gives removeItem, clearContent,
 * setChanged, stillValid, isEmpty and removeItemNoUpdate default bodies; setChanged does nothing
 * and stillValid always holds.
 */
public interface Container
{
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** removeItem */
    default ItemStack m_7407_(int slot, int amount)
    {
        ItemStack taken = this.m_8020_(slot).m_41620_(amount);
        this.m_6596_();
        return taken;
    }

    /** clearContent */
    default void m_6211_()
    {
        for(int i = 0; i < this.m_6643_(); i++)
            this.m_6836_(i, ItemStack.f_41583_);
    }

    /** setChanged */
    default void m_6596_() {}

    /** getMaxStackSize */
    default int m_6893_()
    {
        return 64;
    }

    /** stillValid */
    default boolean m_6542_(Player player)
    {
        return true;
    }

    /** startOpen */
    default void m_5856_(Player player) {}

    /** stopOpen */
    default void m_5785_(Player player) {}

    /** isEmpty */
    default boolean m_7983_()
    {
        for(int i = 0; i < this.m_6643_(); i++)
            if(!this.m_8020_(i).m_41619_())
                return false;
        return true;
    }

    /** removeItemNoUpdate */
    default ItemStack m_8016_(int slot)
    {
        ItemStack stack = this.m_8020_(slot);
        this.m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /** canPlaceItem */
    default boolean m_7013_(int slot, ItemStack stack)
    {
        return true;
    }
}
