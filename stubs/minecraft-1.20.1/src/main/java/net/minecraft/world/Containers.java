// Stand-in for Minecraft 1.20.1's Containers: spills stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers
{
    /** dropContents: every stack of the container, at the entity */
    public static void m_18998_(Level level, Entity entity, Container container)
    {
        for(int i = 0; i < container.m_6643_(); i++)
            m_18992_(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), container.m_8020_(i).m_41777_());
    }

    /** dropItemStack: the stack leaves in pieces of 10 to 30 items. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack)
    {
        while(!stack.m_41619_())
        {
            level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41620_(level.f_46441_.m_188503_(21) + 10)));
        }
    }
}
