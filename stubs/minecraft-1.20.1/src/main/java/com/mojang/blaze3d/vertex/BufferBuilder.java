// Stand-in for Blaze3D's BufferBuilder: counts the vertices of a batch (nothing reaches a GPU).
package com.mojang.blaze3d.vertex;

import javax.annotation.Nullable;

public class BufferBuilder implements VertexConsumer
{
    private int vertices;

    public BufferBuilder(int capacity) {}

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format)
    {
        this.vertices = 0;
    }

    /** endOrDiscardIfEmpty: the batch, or null when it holds no vertex */
    @Nullable
    public RenderedBuffer m_231168_()
    {
        return this.vertices == 0 ? null : new RenderedBuffer(this.vertices);
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_5752_() { this.vertices++; }
    @Override public void m_7404_(int red, int green, int blue, int alpha) {}
    @Override public void m_141991_() {}

    /** end */
    public RenderedBuffer m_231175_()
    {
        return new RenderedBuffer(this.vertices);
    }

    /** A finished batch. */
    public record RenderedBuffer(int vertexCount)
    {
        /** isEmpty */
        public boolean m_231199_()
        {
            return this.vertexCount == 0;
        }

        /** release */
        public void m_231200_() {}
    }
}
