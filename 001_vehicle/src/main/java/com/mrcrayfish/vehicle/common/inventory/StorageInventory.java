/*
 * Backs an IStorage with a fixed-size SimpleContainer and routes its item filter, display name and
 * menu creation back to that wrapper. It also converts its contents to and from a list of tags,
 * one per stored stack.
 */
package com.mrcrayfish.vehicle.common.inventory;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class StorageInventory extends SimpleContainer implements MenuProvider
{
    private IStorage wrapper;

    public StorageInventory(IStorage wrapper, int size)
    {
        super(size);
        this.wrapper = wrapper;
    }

    public boolean isStorageItem(ItemStack stack)
    {
        return this.wrapper.isStorageItem(stack);
    }

    public Component m_5446_()
    {
        return this.wrapper.getStorageName();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory playerInventory, Player playerEntity)
    {
        return this.wrapper.getStorageContainerProvider().m_7208_(windowId, playerInventory, playerEntity);
    }

    /**
     * Stacks for which m_41619_() is true are skipped, so the list holds one tag per remaining
     * slot, each tagged with its index as a byte.
     */
    public ListTag m_7927_()
    {
        ListTag tagList = new ListTag();
        for(int i = 0; i < this.m_6643_(); ++i)
        {
            ItemStack stack = this.m_8020_(i);
            if(!stack.m_41619_())
            {
                CompoundTag slotTag = new CompoundTag();
                slotTag.m_128344_("Slot", (byte) i);
                stack.m_41739_(slotTag);
                tagList.add(slotTag);
            }
        }
        return tagList;
    }

    public void m_7797_(ListTag tagList)
    {
        // m_6211_() acts on the old contents before any slot from the list is set.
        this.m_6211_();
        for(int i = 0; i < tagList.size(); ++i)
        {
            CompoundTag slotTag = tagList.m_128728_(i);
            byte slot = slotTag.m_128445_("Slot");
            // Entries whose Slot lies outside 0 to size-1 are ignored; e.g. Slot 5 in a 3-slot
            // inventory is dropped.
            if(slot >= 0 && slot < this.m_6643_())
            {
                this.m_6836_(slot, ItemStack.m_41712_(slotTag));
            }
        }
    }
}
