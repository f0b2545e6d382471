// Stand-in for Forge 1.12.2's LightUtil: putting a quad into a buffer does nothing.
package net.minecraftforge.client.model.pipeline;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.block.model.BakedQuad;

public class LightUtil
{
    public static void renderQuadColor(BufferBuilder buffer, BakedQuad quad, int auxColor) {}
}
