/*
 * Test helper for drawing: a buffer source that records the position and colour of every vertex
 * drawn into it, and a way to give a model location one quad, as a resource pack would.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class RenderRecorder implements MultiBufferSource, VertexConsumer
{
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    /**
     * One tinted quad whose corners are the model's centre and one pixel block along X, Y and Z,
     * so the drawn corners show where a part's centre ends up and where its axes point.
     */
    public static void bakeAxes(String path)
    {
        int[] vertices = new int[32];
        float[][] corners = {{0.5F, 0.5F, 0.5F}, {1.5F, 0.5F, 0.5F}, {0.5F, 1.5F, 0.5F}, {0.5F, 0.5F, 1.5F}};
        for(int i = 0; i < 4; i++)
        {
            for(int j = 0; j < 3; j++)
            {
                vertices[i * 8 + j] = Float.floatToRawIntBits(corners[i][j]);
            }
        }
        BakedQuad quad = new BakedQuad(vertices, 0);
        Minecraft.m_91087_().m_91304_().bake(new ResourceLocation("vehicle_restored", path), (state, side, random) -> side == null ? List.of(quad) : List.of());
    }

    @Override
    public VertexConsumer m_6299_(RenderType renderType)
    {
        return this;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z)
    {
        this.positions.add(new Vector3f((float) x, (float) y, (float) z));
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha)
    {
        this.colors.add(red << 16 | green << 8 | blue);
        return this;
    }

    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_5752_() {}
    @Override public void m_7404_(int red, int green, int blue, int alpha) {}
    @Override public void m_141991_() {}
}
