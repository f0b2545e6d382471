// Stand-in for Minecraft 1.12.2's ModelRotation: a rotation in steps of 90 degrees about X and Y.
package net.minecraft.client.renderer.block.model;

import net.minecraftforge.common.model.IModelState;

public class ModelRotation implements IModelState
{
    private final int x;
    private final int y;

    private ModelRotation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public static ModelRotation func_177524_a(int x, int y)
    {
        return new ModelRotation(Math.floorMod(x, 360), Math.floorMod(y, 360));
    }
}
