// Stand-in for Minecraft 1.20.1's ParticleRenderType: begin and end of a particle batch.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType
{
    /** NO_RENDER */
    ParticleRenderType f_107433_ = new ParticleRenderType()
    {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager textureManager) {}

        @Override
        public void m_6294_(Tesselator tesselator) {}
    };

    /** begin */
    void m_6505_(BufferBuilder buffer, TextureManager textureManager);

    /** end */
    void m_6294_(Tesselator tesselator);
}
