// Stand-in for Forge 1.12.2's EntityEntry: an entity class, its name and how to make one.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry>
{
    private final Class<? extends Entity> cls;
    private final String name;

    public EntityEntry(Class<? extends Entity> cls, String name)
    {
        this.cls = cls;
        this.name = name;
    }

    public Class<? extends Entity> getEntityClass()
    {
        return this.cls;
    }

    public String getName()
    {
        return this.name;
    }

    public Entity newInstance(World world)
    {
        try
        {
            return this.cls.getConstructor(World.class).newInstance(world);
        }
        catch(ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }
}
