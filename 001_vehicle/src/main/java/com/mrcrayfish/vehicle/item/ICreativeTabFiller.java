/*
 * Declares one hook through which an implementer adds its own stacks to a given list.
 */
package com.mrcrayfish.vehicle.item;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface ICreativeTabFiller
{
    void fillItemCategory(NonNullList<ItemStack> list);
}
