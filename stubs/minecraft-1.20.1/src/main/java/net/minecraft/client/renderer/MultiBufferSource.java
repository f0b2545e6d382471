// Stand-in for Minecraft 1.20.1's MultiBufferSource: hands out the vertex consumer of a render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource
{
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);
}
