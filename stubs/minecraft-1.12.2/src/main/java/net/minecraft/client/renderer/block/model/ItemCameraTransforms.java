// Stand-in for Minecraft 1.12.2's ItemCameraTransforms: the default transforms and the transform types.
package net.minecraft.client.renderer.block.model;

public class ItemCameraTransforms
{
    public static final ItemCameraTransforms field_178357_a = new ItemCameraTransforms();

    public enum TransformType
    {
        NONE
    }
}
