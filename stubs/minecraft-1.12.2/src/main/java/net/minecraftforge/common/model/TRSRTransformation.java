// Stand-in for Forge 1.12.2's TRSRTransformation: a model state from a rotation, or the identity.
package net.minecraftforge.common.model;

import net.minecraft.client.renderer.block.model.ModelRotation;

public class TRSRTransformation implements IModelState
{
    private static final TRSRTransformation IDENTITY = new TRSRTransformation(null);
    private final ModelRotation rotation;

    private TRSRTransformation(ModelRotation rotation)
    {
        this.rotation = rotation;
    }

    public static TRSRTransformation from(ModelRotation rotation)
    {
        return new TRSRTransformation(rotation);
    }

    public static TRSRTransformation identity()
    {
        return IDENTITY;
    }
}
