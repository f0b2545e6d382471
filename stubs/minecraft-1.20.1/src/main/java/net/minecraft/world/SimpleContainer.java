// Stand-in for Minecraft 1.20.1's SimpleContainer: a list of stacks that tells its listeners of each change.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container
{
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size)
    {
        this.items = new ItemStack[size];
        Arrays.fill(this.items, ItemStack.f_41583_);
    }

    /** addListener */
    public void m_19164_(ContainerListener listener)
    {
        this.listeners.add(listener);
    }

    @Override
    public int m_6643_()
    {
        return this.items.length;
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        // Out-of-range slots throw here; Minecraft's version returns the empty stack.
        return this.items[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack)
    {
        // Minecraft trims a stack above the max stack size; here it is kept whole.
        this.items[slot] = stack;
        this.m_6596_();
    }

    @Override
    public ItemStack m_7407_(int slot, int amount)
    {
        ItemStack stack = this.items[slot];
        if(stack.m_41619_() || amount <= 0)
            return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(amount);
        this.m_6596_();
        return taken;
    }

    @Override
    public void m_6211_()
    {
        Arrays.fill(this.items, ItemStack.f_41583_);
        this.m_6596_();
    }

    @Override
    public void m_6596_()
    {
        this.listeners.forEach(listener -> listener.m_5757_(this));
    }
}
