/*
 * Helpers for the client. lines wraps a text to a pixel width with the game font's splitter and
 * returns one gray component per line, ready to add to a tooltip. renderColoredModel and
 * renderGlowModel draw a baked model's quads, tinted or full-bright.
 */
package com.mrcrayfish.vehicle.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;

public class RenderUtil
{
    public static List<Component> lines(FormattedText text, int maxWidth)
    {
        List<FormattedText> lines = Minecraft.m_91087_().f_91062_.m_92865_().m_92414_(text, maxWidth, Style.f_131099_);
        return lines.stream().<Component>map(line -> Component.m_237113_(line.getString()).m_130940_(ChatFormatting.GRAY)).toList();
    }

    /**
     * Draws a model as the item renderer does (display transform, then centred on its middle),
     * with every tinted quad coloured by color; -1 leaves the quads untinted.
     */
    public static void renderColoredModel(BakedModel model, ItemDisplayContext displayContext, boolean leftHanded, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int color, int light, int overlay)
    {
        matrixStack.m_85836_();
        model = model.applyTransform(displayContext, matrixStack, leftHanded);
        matrixStack.m_252880_(-0.5F, -0.5F, -0.5F);
        renderModel(model, matrixStack, renderTypeBuffer.m_6299_(Sheets.m_110790_()), color, light, overlay);
        matrixStack.m_85849_();
    }

    /**
     * Draws a model full-bright and untinted, for the light overlays.
     */
    public static void renderGlowModel(BakedModel model, PoseStack matrixStack, MultiBufferSource renderTypeBuffer)
    {
        matrixStack.m_85836_();
        matrixStack.m_252880_(-0.5F, -0.5F, -0.5F);
        renderModel(model, matrixStack, renderTypeBuffer.m_6299_(Sheets.m_110792_()), -1, 0xF000F0, OverlayTexture.f_118083_);
        matrixStack.m_85849_();
    }

    private static void renderModel(BakedModel model, PoseStack matrixStack, VertexConsumer consumer, int color, int light, int overlay)
    {
        RandomSource random = RandomSource.m_216335_(42L);
        PoseStack.Pose pose = matrixStack.m_85850_();
        for(Direction direction : Direction.values())
        {
            random.m_188584_(42L);
            renderQuads(pose, consumer, model.m_213637_(null, direction, random), color, light, overlay);
        }
        random.m_188584_(42L);
        renderQuads(pose, consumer, model.m_213637_(null, null, random), color, light, overlay);
    }

    private static void renderQuads(PoseStack.Pose pose, VertexConsumer consumer, List<BakedQuad> quads, int color, int light, int overlay)
    {
        for(BakedQuad quad : quads)
        {
            int tint = color != -1 && quad.m_111304_() ? color : 0xFFFFFF;
            float red = (tint >> 16 & 255) / 255.0F;
            float green = (tint >> 8 & 255) / 255.0F;
            float blue = (tint & 255) / 255.0F;
            consumer.m_85987_(pose, quad, red, green, blue, light, overlay);
        }
    }
}
