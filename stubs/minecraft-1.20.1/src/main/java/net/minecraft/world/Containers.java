// Stand-in for Minecraft 1.20.1's Containers: spills stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers
{
    /** dropItemStack: the stack leaves in pieces of 10 to 30 items. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack)
    {
        while(!stack.m_41619_())
        {
            level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41620_(level.f_46441_.m_188503_(21) + 10)));
        }
    }
}
