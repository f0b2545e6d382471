// Stand-in for Minecraft 1.12.2's EntityDataManager: an entity's synced values by key (set and read back; copies are not synced).
package net.minecraft.network.datasync;

import net.minecraft.entity.Entity;

import java.util.HashMap;
import java.util.Map;

public class EntityDataManager
{
    private static final Map<Class<? extends Entity>, Integer> NEXT_ID_MAP = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> entries = new HashMap<>();

    public EntityDataManager(Entity entity)
    {
        this.entity = entity;
    }

    @SuppressWarnings("unchecked")
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer)
    {
        // There is no cap on ids here, while Minecraft throws once an id passes 254.
        int id = 0;
        if(NEXT_ID_MAP.containsKey(clazz))
            id = NEXT_ID_MAP.get(clazz) + 1;
        else
            for(Class<?> c = clazz.getSuperclass(); c != null && Entity.class.isAssignableFrom(c); c = c.getSuperclass())
                if(NEXT_ID_MAP.containsKey(c))
                {
                    id = NEXT_ID_MAP.get(c) + 1;
                    break;
                }
        NEXT_ID_MAP.put(clazz, id);
        return new DataParameter<>(id, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value)
    {
        // Only duplicate ids are refused here, while Minecraft also refuses ids above 254.
        if(this.entries.containsKey(key.func_187155_a()))
            throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        this.entries.put(key.func_187155_a(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key)
    {
        if(!this.entries.containsKey(key.func_187155_a()))
            throw new NullPointerException("Data parameter " + key.func_187155_a() + " is not registered");
        return (T) this.entries.get(key.func_187155_a());
    }

    public <T> void func_187227_b(DataParameter<T> key, T value)
    {
        Object old = this.func_187225_a(key);
        if(!value.equals(old))
        {
            this.entries.put(key.func_187155_a(), key.func_187156_b().func_192717_a(value));
            this.entity.func_184206_a(key);
        }
    }

    /**
     * Does nothing here, while Minecraft marks the entry dirty so it is sent again.
     */
    public <T> void func_187217_b(DataParameter<T> key) {}
}
