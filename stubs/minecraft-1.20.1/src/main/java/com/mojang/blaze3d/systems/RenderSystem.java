// Stand-in for Blaze3D's RenderSystem: identity matrices and no shader; GL state calls do nothing.
package com.mojang.blaze3d.systems;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class RenderSystem
{
    public static void assertOnRenderThread() {}

    public static Matrix4f getModelViewMatrix()
    {
        return new Matrix4f();
    }

    public static Matrix4f getProjectionMatrix()
    {
        return new Matrix4f();
    }

    @Nullable
    public static ShaderInstance getShader()
    {
        return null;
    }
}
