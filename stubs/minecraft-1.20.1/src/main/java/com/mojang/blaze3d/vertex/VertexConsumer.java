// Stand-in for Minecraft 1.20.1's VertexConsumer: the vertex calls, and the default methods that place quads and points through a pose.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;
import org.joml.Matrix3f;
import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer
{
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    void m_7404_(int red, int green, int blue, int alpha);

    void m_141991_();

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z)
    {
        Vector4f position = matrix.transform(new Vector4f(x, y, z, 1F));
        return this.m_5483_(position.x(), position.y(), position.z());
    }

    /**
     * Each of the quad's four vertices is eight ints (position, colour, uv, light, normal); the
     * position goes through the pose.
     */
    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, int light, int overlay)
    {
        int[] vertices = quad.m_111303_();
        for(int i = 0; i + 8 <= vertices.length; i += 8)
        {
            this.m_252986_(pose.m_252922_(), Float.intBitsToFloat(vertices[i]), Float.intBitsToFloat(vertices[i + 1]), Float.intBitsToFloat(vertices[i + 2]))
                    .m_6122_(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255), 255)
                    .m_7421_(Float.intBitsToFloat(vertices[i + 4]), Float.intBitsToFloat(vertices[i + 5]))
                    .m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF)
                    .m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF)
                    .m_5601_(0F, 1F, 0F)
                    .m_5752_();
        }
    }

    /** overlayCoords, packed */
    default VertexConsumer m_86008_(int overlay)
    {
        return this.m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    /** color */
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha)
    {
        return this.m_6122_((int) (red * 255F), (int) (green * 255F), (int) (blue * 255F), (int) (alpha * 255F));
    }

    /** uv2, packed light */
    default VertexConsumer m_85969_(int light)
    {
        return this.m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    /** normal through the pose's normal matrix */
    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z)
    {
        Vector3f normal = matrix.transform(new Vector3f(x, y, z));
        return this.m_5601_(normal.x(), normal.y(), normal.z());
    }
}
