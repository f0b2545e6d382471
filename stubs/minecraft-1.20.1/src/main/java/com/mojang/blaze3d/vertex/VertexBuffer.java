// Stand-in for Blaze3D's VertexBuffer: keeps the vertex count it was given; binding and drawing do nothing.
package com.mojang.blaze3d.vertex;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable
{
    private int vertexCount;

    public VertexBuffer(Usage usage) {}

    /** bind */
    public void m_85921_() {}

    /** unbind */
    public static void m_85931_() {}

    /** upload */
    public void m_231221_(BufferBuilder.RenderedBuffer buffer)
    {
        this.vertexCount = buffer.vertexCount();
    }

    /** drawWithShader */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, @Nullable ShaderInstance shader) {}

    @Override
    public void close() {}

    public enum Usage
    {
        STATIC,
        DYNAMIC
    }
}
