// Stand-in for Forge 1.12.2's IFluidHandlerItem: a fluid handler of an item, with the container left after use.
package net.minecraftforge.fluids.capability;

import net.minecraft.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler
{
    ItemStack getContainer();
}
