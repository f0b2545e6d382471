// Stand-in for Forge 1.12.2's ICustomModelLoader: loads the models it accepts.
package net.minecraftforge.client.model;

import net.minecraft.util.ResourceLocation;

public interface ICustomModelLoader
{
    boolean accepts(ResourceLocation modelLocation);

    IModel loadModel(ResourceLocation modelLocation) throws Exception;
}
