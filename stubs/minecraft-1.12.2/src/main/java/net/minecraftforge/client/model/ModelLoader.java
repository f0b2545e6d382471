// Stand-in for Forge 1.12.2's ModelLoader: the texture getter used when baking.
package net.minecraftforge.client.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.ResourceLocation;

import java.util.function.Function;

public class ModelLoader
{
    public static Function<ResourceLocation, TextureAtlasSprite> defaultTextureGetter()
    {
        return location -> Minecraft.func_71410_x().func_147117_R().func_110572_b(location.toString());
    }
}
