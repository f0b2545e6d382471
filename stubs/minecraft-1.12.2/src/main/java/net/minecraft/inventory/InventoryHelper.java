// Stand-in for Minecraft 1.12.2's InventoryHelper: spills an inventory's stacks into the world as item entities.
package net.minecraft.inventory;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class InventoryHelper
{
    public static void func_180176_a(World world, Entity entity, IInventory inventory)
    {
        for(int i = 0; i < inventory.func_70302_i_(); i++)
        {
            ItemStack stack = inventory.func_70301_a(i);
            if(!stack.func_190926_b())
                world.func_72838_d(new EntityItem(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, stack.func_77946_l()));
        }
    }
}
