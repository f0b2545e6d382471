// Stand-in for Minecraft 1.20.1's ContainerHelper: splitting a stack off a list, and a list's stacks saved as "Items" with their slots.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper
{
    /** removeItem */
    public static ItemStack m_18969_(List<ItemStack> stacks, int slot, int amount)
    {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).m_41619_() && amount > 0 ? stacks.get(slot).m_41620_(amount) : ItemStack.f_41583_;
    }

    /** saveAllItems */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> stacks)
    {
        ListTag list = new ListTag();
        for(int i = 0; i < stacks.size(); i++)
        {
            if(stacks.get(i).m_41619_())
                continue;
            CompoundTag slot = new CompoundTag();
            slot.m_128344_("Slot", (byte) i);
            stacks.get(i).m_41739_(slot);
            list.add(slot);
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    /** loadAllItems */
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> stacks)
    {
        ListTag list = tag.m_128437_("Items", 10);
        for(int i = 0; i < list.size(); i++)
        {
            CompoundTag slot = list.m_128728_(i);
            int index = slot.m_128445_("Slot") & 255;
            if(index < stacks.size())
                stacks.set(index, ItemStack.m_41712_(slot));
        }
    }
}
