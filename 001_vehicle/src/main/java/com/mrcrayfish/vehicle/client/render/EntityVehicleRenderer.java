/*
 * The entity renderer the host calls for every vehicle type. The host has already moved the pose
 * to the entity; this turns it by the negated, interpolated yaw (the vehicles place their points
 * with +Z forward) and hands the vehicle to the renderer registered for its type.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.entity.VehicleEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

public class EntityVehicleRenderer<T extends VehicleEntity> extends EntityRenderer<T>
{
    public EntityVehicleRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        AbstractVehicleRenderer<T> renderer = (AbstractVehicleRenderer<T>) VehicleRenderRegistry.getRenderer(entity.m_6095_());
        if(renderer != null)
        {
            matrixStack.m_85836_();
            matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(-Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
            renderer.setupTransformsAndRender(entity, matrixStack, renderTypeBuffer, partialTicks, light);
            matrixStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, renderTypeBuffer, light);
    }

    @Override
    public ResourceLocation m_5478_(T entity)
    {
        return InventoryMenu.f_39692_;
    }
}
