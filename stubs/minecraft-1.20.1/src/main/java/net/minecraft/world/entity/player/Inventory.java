// Stand-in for Minecraft 1.20.1's Inventory: the 36 main slots of a player, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container
{
    /** player */
    public final Player f_35978_;
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** selected */
    public int f_35977_;

    public Inventory(Player player)
    {
        this.f_35978_ = player;
    }

    /** getDisplayName */
    public Component m_5446_()
    {
        return Component.m_237115_("container.inventory");
    }

    /** getSelected */
    public ItemStack m_36056_()
    {
        return this.f_35974_.get(this.f_35977_);
    }

    @Override
    public int m_6643_()
    {
        // Counts only the 36 main slots, where Minecraft's inventory also counts the armor and
        // offhand slots, 41 in all.
        return this.f_35974_.size();
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        return this.f_35974_.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack)
    {
        this.f_35974_.set(slot, stack);
    }
}
