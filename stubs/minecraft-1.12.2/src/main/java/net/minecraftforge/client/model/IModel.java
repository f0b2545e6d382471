// Stand-in for Forge 1.12.2's IModel: an unbaked model.
package net.minecraftforge.client.model;

import com.google.common.collect.ImmutableList;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.model.IModelState;
import net.minecraftforge.common.model.TRSRTransformation;

import java.util.Collection;
import java.util.function.Function;

public interface IModel
{
    IBakedModel bake(IModelState state, VertexFormat format, Function<ResourceLocation, TextureAtlasSprite> bakedTextureGetter);

    default Collection<ResourceLocation> getDependencies()
    {
        return ImmutableList.of();
    }

    default IModelState getDefaultState()
    {
        return TRSRTransformation.identity();
    }
}
