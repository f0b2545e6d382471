// Stand-in for Minecraft 1.12.2's TextureMap: the block atlas hands out blank sprites.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureMap
{
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    public TextureAtlasSprite getTextureExtry(String name)
    {
        return new TextureAtlasSprite();
    }

    public TextureAtlasSprite func_110572_b(String name)
    {
        return new TextureAtlasSprite();
    }
}
