// Stand-in for Forge's RegistryObject: filled when its registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T>
{
    private final ResourceLocation name;
    private final ResourceKey<T> key;
    /**
     * Forge fills this by looking the name up in the registry; here it holds only what
     * same-package code assigns.
     */
    T value;

    RegistryObject(ResourceKey<T> key)
    {
        this.key = key;
        this.name = key.m_135782_();
    }

    @Override
    public T get()
    {
        if(this.value == null)
            throw new NullPointerException("Registry Object not present: " + this.name);
        return this.value;
    }

    public ResourceLocation getId()
    {
        return this.name;
    }

    public boolean isPresent()
    {
        return this.value != null;
    }
}
