// Stand-in for Forge's IClientFluidTypeExtensions: the textures of a fluid.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

public interface IClientFluidTypeExtensions
{
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};

    default ResourceLocation getStillTexture()
    {
        return null;
    }

    default ResourceLocation getFlowingTexture()
    {
        return null;
    }
}
