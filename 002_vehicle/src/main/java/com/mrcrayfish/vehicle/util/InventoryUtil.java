package com.mrcrayfish.vehicle.util;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;

public class InventoryUtil
{
    /**
     * Writes the filled slots as a list under the key, each stack with its "Slot".
     */
    public static void writeInventoryToNBT(NBTTagCompound compound, String tagName, IInventory inventory)
    {
        NBTTagList tagList = new NBTTagList();
        for(int i = 0; i < inventory.func_70302_i_(); i++)
        {
            ItemStack stack = inventory.func_70301_a(i);
            if(!stack.func_190926_b())
            {
                NBTTagCompound tagCompound = new NBTTagCompound();
                tagCompound.func_74768_a("Slot", i);
                stack.func_77955_b(tagCompound);
                tagList.func_74742_a(tagCompound);
            }
        }
        compound.func_74782_a(tagName, tagList);
    }

    /**
     * Reads the list under the key back into the inventory; slots the list does not name end up empty.
     */
    public static void readInventoryFromNBT(NBTTagCompound compound, String tagName, IInventory inventory)
    {
        if(!compound.func_150297_b(tagName, Constants.NBT.TAG_LIST))
        {
            return;
        }
        inventory.func_174888_l();
        NBTTagList tagList = compound.func_150295_c(tagName, Constants.NBT.TAG_COMPOUND);
        for(int i = 0; i < tagList.func_74745_c(); i++)
        {
            NBTTagCompound tagCompound = tagList.func_150305_b(i);
            int slot = tagCompound.func_74762_e("Slot");
            if(slot >= 0 && slot < inventory.func_70302_i_())
            {
                inventory.func_70299_a(slot, new ItemStack(tagCompound));
            }
        }
    }
}
