// Stand-in for Minecraft 1.20.1's ModelManager (with Forge's getModel by location): baked models by location, blank unless the resources give one.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager
{
    private static final BakedModel BLANK = (state, side, random) -> List.of();

    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    public BakedModel getModel(ResourceLocation location)
    {
        return this.models.getOrDefault(location, BLANK);
    }

    /**
     * Stands in for baking a model from the resources, which hold no models here.
     */
    public void bake(ResourceLocation location, BakedModel model)
    {
        this.models.put(location, model);
    }
}
