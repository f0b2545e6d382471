// Stand-in for Forge 1.12.2's ForgeRegistry: a map from name to entry, in registration order.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import java.util.*;
import java.util.function.Consumer;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V>
{
    private final Class<V> type;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Consumer<V> onAdd;

    public ForgeRegistry(Class<V> type, Consumer<V> onAdd)
    {
        this.type = type;
        this.onAdd = onAdd;
    }

    @Override
    public Class<V> getRegistrySuperType()
    {
        return this.type;
    }

    @Override
    public void register(V value)
    {
        ResourceLocation name = value.getRegistryName();
        if(name == null)
            throw new IllegalArgumentException("Can't use a null-name for the registry, object " + value);
        // Registering a second entry under a name replaces the first here, unlike Forge, which
        // rejects duplicate names.
        this.entries.put(name, value);
        if(this.onAdd != null)
            this.onAdd.accept(value);
    }

    @Override
    @SafeVarargs
    public final void registerAll(V... values)
    {
        for(V value : values)
            this.register(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key)
    {
        return this.entries.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key)
    {
        return this.entries.get(key);
    }

    public int getID(V value)
    {
        // Ids are positions in registration order, -1 when absent, unlike Forge's assigned numeric
        // ids.
        return new ArrayList<>(this.entries.values()).indexOf(value);
    }

    @Override
    public ResourceLocation getKey(V value)
    {
        return value.getRegistryName();
    }

    @Override
    public Set<ResourceLocation> getKeys()
    {
        return Collections.unmodifiableSet(this.entries.keySet());
    }

    @Override
    public Collection<V> getValuesCollection()
    {
        return Collections.unmodifiableCollection(this.entries.values());
    }

    @Override
    public Iterator<V> iterator()
    {
        return this.getValuesCollection().iterator();
    }
}
