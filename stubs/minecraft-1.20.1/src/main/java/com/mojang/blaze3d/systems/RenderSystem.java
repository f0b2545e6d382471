// Stand-in for Blaze3D's RenderSystem: identity matrices, the shader and colour it is given; GL state calls do nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class RenderSystem
{
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    @Nullable
    private static ShaderInstance shader;

    public static void assertOnRenderThread() {}

    /**
     * Each call gives a fresh identity matrix, unlike Minecraft, which returns the current
     * model-view matrix; changes to it are not kept.
     */
    public static Matrix4f getModelViewMatrix()
    {
        return new Matrix4f();
    }

    public static Matrix4f getProjectionMatrix()
    {
        return new Matrix4f();
    }

    public static void setShader(Supplier<ShaderInstance> supplier)
    {
        shader = supplier.get();
    }

    @Nullable
    public static ShaderInstance getShader()
    {
        return shader;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {}

    public static void setShaderColor(float red, float green, float blue, float alpha)
    {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor()
    {
        return shaderColor;
    }

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {}

    public static void depthMask(boolean mask) {}

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {}

    public static void enableCull() {}

    public static void disableCull() {}
}
