// Stand-in for Forge's ITagManager: the tags of one registry.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface ITagManager<V>
{
    ITag<V> getTag(TagKey<V> tag);

    TagKey<V> createTagKey(ResourceLocation location);

    Stream<ITag<V>> stream();
}
