// Stand-in for Minecraft 1.20.1's PoseStack: a real stack of pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack
{
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack()
    {
        this.poseStack.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void m_85837_(double x, double y, double z)
    {
        this.m_252880_((float) x, (float) y, (float) z);
    }

    /** translate */
    public void m_252880_(float x, float y, float z)
    {
        this.poseStack.getLast().pose.translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z)
    {
        // Only the pose matrix is scaled, unlike Minecraft, which also adjusts the normal matrix
        // for non-uniform or negative scales.
        this.poseStack.getLast().pose.scale(x, y, z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf quaternion)
    {
        Pose pose = this.poseStack.getLast();
        pose.pose.rotate(quaternion);
        pose.normal.rotate(quaternion);
    }

    /** mulPoseMatrix */
    public void m_252931_(Matrix4f matrix)
    {
        this.poseStack.getLast().pose.mul(matrix);
    }

    /** pushPose */
    public void m_85836_()
    {
        Pose pose = this.poseStack.getLast();
        this.poseStack.addLast(new Pose(new Matrix4f(pose.pose), new Matrix3f(pose.normal)));
    }

    /** popPose */
    public void m_85849_()
    {
        this.poseStack.removeLast();
    }

    /** last */
    public Pose m_85850_()
    {
        return this.poseStack.getLast();
    }

    public static final class Pose
    {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal)
        {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_()
        {
            return this.pose;
        }

        /** normal */
        public Matrix3f m_252943_()
        {
            return this.normal;
        }
    }
}
