// Stand-in for Minecraft 1.20.1's ResourceKey: a registry name plus a location.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceKey<T>
{
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location)
    {
        this.registryName = registryName;
        this.location = location;
    }

    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location)
    {
        // Each call makes a new key that matches others only through equals, while Minecraft
        // interns keys so that equal keys are one shared object.
        return new ResourceKey<>(registry.location, location);
    }

    /** createRegistryKey */
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> m_135788_(ResourceLocation location)
    {
        return new ResourceKey<>(ROOT, location);
    }

    /** location */
    public ResourceLocation m_135782_()
    {
        return this.location;
    }

    public ResourceLocation registry()
    {
        return this.registryName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceKey<?> other && other.registryName.equals(this.registryName) && other.location.equals(this.location);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.registryName, this.location);
    }

    @Override
    public String toString()
    {
        return "ResourceKey[" + this.registryName + " / " + this.location + "]";
    }
}
