// Stand-in for Forge 1.12.2's IForgeRegistryEntry with its Impl base class.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistryEntry<V>
{
    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();

    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T>
    {
        private ResourceLocation registryName;

        public final T setRegistryName(String name)
        {
            // A name without a namespace gets ResourceLocation's default namespace here, unlike
            // Forge, which prefixes the active mod's id.
            return this.setRegistryName(new ResourceLocation(name));
        }

        public final T setRegistryName(String modID, String name)
        {
            return this.setRegistryName(new ResourceLocation(modID, name));
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name)
        {
            if(this.registryName != null)
                throw new IllegalStateException("Attempted to set registry name " + name + " on an entry already named " + this.registryName);
            this.registryName = name;
            return (T) this;
        }

        @Override
        public final ResourceLocation getRegistryName()
        {
            return this.registryName;
        }
    }
}
