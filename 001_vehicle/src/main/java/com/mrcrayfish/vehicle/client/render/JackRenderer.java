/*
 * Renders the jack entity as nothing. The render override is empty and the texture lookup returns
 * null, so no model is drawn.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.entity.EntityJack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class JackRenderer extends EntityRenderer<EntityJack>
{
    public JackRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    /**
     * Left empty and never calls super, so nothing the base renderer would add is drawn either.
     */
    @Override
    public void m_7392_(EntityJack jack, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
    }

    @Override
    public ResourceLocation m_5478_(EntityJack entity)
    {
        // Nothing is bound or drawn, so a null location is returned.
        return null;
    }
}
