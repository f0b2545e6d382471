// Stand-in for Forge 1.12.2's ModelLoaderRegistry: registered loaders load the models they accept; any other model is the blank missing model.
package net.minecraftforge.client.model;

import com.google.common.collect.ImmutableList;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class ModelLoaderRegistry
{
    private static final List<ICustomModelLoader> LOADERS = new ArrayList<>();

    public static void registerLoader(ICustomModelLoader loader)
    {
        LOADERS.add(loader);
    }

    public static IModel getModelOrMissing(ResourceLocation location)
    {
        // The first accepting loader wins here; Forge reports an error when more than one loader
        // accepts a location.
        for(ICustomModelLoader loader : LOADERS)
        {
            if(loader.accepts(location))
            {
                try
                {
                    return loader.loadModel(location);
                }
                catch(Exception e)
                {
                    break;
                }
            }
        }
        return getMissingModel();
    }

    public static IModel getMissingModel()
    {
        // A blank model with no quads and only the missingno sprite, whereas Forge gives its
        // textured missing-model cube.
        return (state, format, textureGetter) -> new BlankModel(textureGetter.apply(new ResourceLocation("missingno")));
    }

    private static class BlankModel implements IBakedModel
    {
        private final TextureAtlasSprite particle;

        BlankModel(TextureAtlasSprite particle)
        {
            this.particle = particle;
        }

        @Override
        public List<BakedQuad> func_188616_a(IBlockState state, EnumFacing side, long rand)
        {
            return ImmutableList.of();
        }

        @Override
        public boolean func_177555_b()
        {
            return false;
        }

        @Override
        public boolean func_177556_c()
        {
            return false;
        }

        @Override
        public boolean func_188618_c()
        {
            return false;
        }

        @Override
        public TextureAtlasSprite func_177554_e()
        {
            return this.particle;
        }

        @Override
        public ItemCameraTransforms func_177552_f()
        {
            return ItemCameraTransforms.field_178357_a;
        }

        @Override
        public ItemOverrideList func_188617_f()
        {
            return ItemOverrideList.field_188022_a;
        }
    }
}
