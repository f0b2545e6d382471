// Stand-in for Minecraft 1.20.1's ModelPart: a part's rotation.
package net.minecraft.client.model.geom;

public class ModelPart
{
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
}
