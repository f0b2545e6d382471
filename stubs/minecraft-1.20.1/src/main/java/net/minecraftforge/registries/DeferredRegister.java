// Stand-in for Forge's DeferredRegister: entries are created and bound when their registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T>
{
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid)
    {
        this.registryKey = registryKey;
        this.modid = modid;
        ForgeRegistry.of(registryKey);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid)
    {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid)
    {
        return new DeferredRegister<>(key, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup)
    {
        if(this.seenRegisterEvent)
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = new ResourceLocation(this.modid, name);
        RegistryObject<I> object = new RegistryObject<>(ResourceKey.m_135785_((ResourceKey<? extends Registry<I>>) (ResourceKey<?>) this.registryKey, id));
        if(this.entries.keySet().stream().anyMatch(o -> o.getId().equals(id)))
            throw new IllegalArgumentException("Duplicate registration " + name);
        this.entries.put((RegistryObject<T>) object, sup);
        return object;
    }

    /**
     * Only the RegisterEvent listener is added; Forge also adds a listener that creates a new
     * registry when the register was set up to make one, which this stub cannot do.
     */
    public void register(IEventBus bus)
    {
        bus.addListener(this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event)
    {
        if(!event.getRegistryKey().equals(this.registryKey))
            return;
        this.seenRegisterEvent = true;
        ForgeRegistry<T> registry = ForgeRegistry.of(this.registryKey);
        this.entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.register(object.getId(), value);
            ((RegistryObject<T>) object).value = value;
        });
    }

    public Collection<RegistryObject<T>> getEntries()
    {
        return Collections.unmodifiableSet(this.entries.keySet());
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey()
    {
        return this.registryKey;
    }
}
