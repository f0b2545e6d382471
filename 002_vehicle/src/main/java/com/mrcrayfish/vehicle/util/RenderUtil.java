/*
 * Draws baked models and flat HUD shapes with the fixed-function pipeline. The two model methods
 * draw a model about the current origin and tint only the quads that carry a tint index.
 * getWheelModel picks a wheel model from the vehicle's wheel type. The gradient method blends
 * colour across a screen rectangle. renderColoredModel restores the matrix it moves, and the
 * gradient sets its GL switches back to fixed values.
 */
package com.mrcrayfish.vehicle.util;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.model.pipeline.LightUtil;

/**
 * Draws baked models and flat shapes for the vehicle renderers and the HUD.
 */
public class RenderUtil
{
    public static void renderModel(IBakedModel model, ItemCameraTransforms.TransformType transformType)
    {
        // -1 has every bit set, so tinted quads come out opaque white, the same as the untinted
        // ones.
        renderColoredModel(model, transformType, -1);
    }

    /**
     * Draws the model centred on the current origin. Quads with a tint index take the given RGB
     * colour; the others are drawn white.
     */
    public static void renderColoredModel(IBakedModel model, ItemCameraTransforms.TransformType transformType, int color)
    {
        GlStateManager.func_179094_E();
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        // Applies the model's own transform for this kind of view; the call may hand back a
        // different model to draw.
        model = ForgeHooksClient.handleCameraTransforms(model, transformType, false);
        // Baked model coordinates run from 0 to 1, so this moves the model's centre (0.5, 0.5,
        // 0.5) onto the origin.
        GlStateManager.func_179109_b(-0.5F, -0.5F, -0.5F);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(7, DefaultVertexFormats.field_176599_b);
        // The six sides come first and the quads with no side last. The render test relies on that
        // last call to record one matrix per draw.
        for(EnumFacing facing : EnumFacing.values())
        {
            renderQuads(buffer, model, facing, color);
        }
        renderQuads(buffer, model, null, color);
        tessellator.func_78381_a();
        GlStateManager.func_179121_F();
    }

    private static void renderQuads(BufferBuilder buffer, IBakedModel model, EnumFacing facing, int color)
    {
        for(BakedQuad quad : model.func_188616_a(null, facing, 0L))
        {
            // OR-ing in 0xFF000000 makes the tint fully opaque, so 0x3366CC becomes 0xFF3366CC.
            LightUtil.renderQuadColor(buffer, quad, quad.func_178212_b() ? color | 0xFF000000 : -1);
        }
    }

    public static IBakedModel getWheelModel(EntityPoweredVehicle vehicle)
    {
        // Only ALL_TERRAIN selects the all-terrain wheel; any other type gets the standard wheel.
        switch(vehicle.getWheelType())
        {
            case ALL_TERRAIN:
                return SpecialModels.ALL_TERRAIN_WHEEL.getModel();
            default:
                return SpecialModels.STANDARD_WHEEL.getModel();
        }
    }

    /**
     * Fills the rectangle with a gradient running from the start colour on the left to the end
     * colour on the right. Colours are ARGB.
     */
    public static void drawGradientRectHorizontal(int left, int top, int right, int bottom, int startColor, int endColor, double zLevel)
    {
        // Each channel is one byte scaled to 0..1. A start colour of 0x80FF0000 gives alpha
        // 128/255, about 0.502, with red 1 and green and blue 0.
        float startAlpha = (float) (startColor >> 24 & 255) / 255.0F;
        float startRed = (float) (startColor >> 16 & 255) / 255.0F;
        float startGreen = (float) (startColor >> 8 & 255) / 255.0F;
        float startBlue = (float) (startColor & 255) / 255.0F;
        float endAlpha = (float) (endColor >> 24 & 255) / 255.0F;
        float endRed = (float) (endColor >> 16 & 255) / 255.0F;
        float endGreen = (float) (endColor >> 8 & 255) / 255.0F;
        float endBlue = (float) (endColor & 255) / 255.0F;
        // Texturing goes off so the quad shows plain vertex colour, and blending with source-alpha
        // factors goes on so alpha fades. The alpha test goes off so faint pixels are kept, and
        // smooth shading blends colour across the quad.
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179112_b(770, 771);
        GlStateManager.func_179103_j(7425);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // Both right corners take the end colour and both left corners the start colour, so the
        // blend runs across the width only.
        buffer.func_181662_b(right, top, zLevel).func_181666_a(endRed, endGreen, endBlue, endAlpha).func_181675_d();
        buffer.func_181662_b(left, top, zLevel).func_181666_a(startRed, startGreen, startBlue, startAlpha).func_181675_d();
        buffer.func_181662_b(left, bottom, zLevel).func_181666_a(startRed, startGreen, startBlue, startAlpha).func_181675_d();
        buffer.func_181662_b(right, bottom, zLevel).func_181666_a(endRed, endGreen, endBlue, endAlpha).func_181675_d();
        tessellator.func_78381_a();
        // Flat shading, no blending, and the alpha test and texturing on, whatever they were
        // before the call.
        GlStateManager.func_179103_j(7424);
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
    }
}
