// Stand-in for Forge's ForgeRegistry: a map in registration order, a reverse map and the loaded tags.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V>
{
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<V>, Set<V>> tags = new LinkedHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key)
    {
        this.key = key;
    }

    /** Stand-in only: the one registry for a key, made on first use. */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key)
    {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    /** Stand-in only: every registry made so far. */
    public static Collection<ForgeRegistry<?>> all()
    {
        return Collections.unmodifiableCollection(REGISTRIES.values());
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey()
    {
        return this.key;
    }

    @Override
    public void register(ResourceLocation key, V value)
    {
        // No registry here is ever frozen, so this accepts registration at any time, while Forge
        // refuses to add entries once its registries are locked.
        if(this.byName.containsKey(key))
            throw new IllegalStateException("Duplicate registration " + key + " in " + this.key.m_135782_());
        this.byName.put(key, value);
        this.byValue.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key)
    {
        return this.byName.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key)
    {
        // An unknown id gives null here for every registry, whereas Forge's getValue falls back to
        // the registry's default value where one is set, such as air for blocks.
        return this.byName.get(key);
    }

    @Override
    public ResourceLocation getKey(V value)
    {
        return this.byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys()
    {
        return Collections.unmodifiableSet(this.byName.keySet());
    }

    @Override
    public Collection<V> getValues()
    {
        return Collections.unmodifiableCollection(this.byName.values());
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries()
    {
        return this.byName.entrySet().stream().map(e -> Map.entry(ResourceKey.m_135785_(this.key, e.getKey()), e.getValue())).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Iterator<V> iterator()
    {
        return this.getValues().iterator();
    }

    /** Stand-in only: the data loader sets the contents of a tag. */
    public void bindTag(TagKey<V> tag, Set<V> values)
    {
        this.tags.put(tag, values);
    }

    @Override
    public ITagManager<V> tags()
    {
        return new ITagManager<>()
        {
            @Override
            public ITag<V> getTag(TagKey<V> tag)
            {
                Set<V> values = ForgeRegistry.this.tags.getOrDefault(tag, Set.of());
                return new ITag<>()
                {
                    @Override
                    public TagKey<V> getKey()
                    {
                        return tag;
                    }

                    @Override
                    public boolean contains(V value)
                    {
                        return values.contains(value);
                    }

                    @Override
                    public boolean isEmpty()
                    {
                        return values.isEmpty();
                    }

                    @Override
                    public Stream<V> stream()
                    {
                        return values.stream();
                    }

                    @Override
                    public Iterator<V> iterator()
                    {
                        return values.iterator();
                    }
                };
            }

            @Override
            public TagKey<V> createTagKey(ResourceLocation location)
            {
                return TagKey.m_203882_(ForgeRegistry.this.key, location);
            }

            @Override
            public Stream<ITag<V>> stream()
            {
                return ForgeRegistry.this.tags.keySet().stream().map(this::getTag);
            }
        };
    }
}
