// Stand-in for Forge 1.12.2's EntityRegistry: registers a mod's entity (named modid.name) into the entity registry.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import javax.annotation.Nullable;

public class EntityRegistry
{
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        // Ignores id, mod and the three tracking arguments, which Forge stores for entity
        // tracking.
        EntityEntry entry = new EntityEntry(entityClass, registryName.func_110624_b() + "." + entityName);
        entry.setRegistryName(registryName);
        ForgeRegistries.ENTITIES.register(entry);
    }

    @Nullable
    public static EntityEntry getEntry(Class<? extends Entity> entityClass)
    {
        for(EntityEntry entry : ForgeRegistries.ENTITIES)
            if(entry.getEntityClass() == entityClass)
                return entry;
        return null;
    }
}
