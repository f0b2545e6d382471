/*
 * Draws a tank shell as a model that follows the entity's rotation between ticks. The light
 * variant is drawn at half size. The model is drawn at packed light 0xF000F0, which is full block
 * and sky light, with colour -1 (every bit set, no tint). So the shell looks fully lit whatever
 * the supplied light. All pose changes sit inside one push/pop pair, so the base renderer receives
 * the caller's pose unchanged.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.entity.TankShellEntity;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

public class TankShellRenderer extends EntityRenderer<TankShellEntity>
{
    public TankShellRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    @Override
    public void m_7392_(TankShellEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        // Isolates the rotations and scale below so they do not leak into the caller's pose.
        matrixStack.m_85836_();

        // Move and rotate to shell projectile
        matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
        // Pitch is interpolated like yaw and then negated. With partialTicks 0.5, a previous pitch
        // of 10 and a current pitch of 20, the shell is turned by -15 degrees about X.
        matrixStack.m_252781_(Axis.POSITIVE_X.m_252977_(-Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));

        // Scales model if its the light shell
        if(entity.isLight())
        {
            // Scales all three axes by half after rotating, so the light shell keeps the same
            // orientation at half size.
            matrixStack.m_85841_(0.5F, 0.5F, 0.5F);
        }

        // Renders the shell projectile model
        RenderUtil.renderColoredModel(SpecialModels.TANK_PROJECTILE.getModel(), ItemDisplayContext.NONE, false, matrixStack, renderTypeBuffer, -1, 0xF000F0, OverlayTexture.f_118083_);

        // Must pair with the push above before super is called.
        matrixStack.m_85849_();
        // The base renderer still runs after the model, with the original pose and light.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, renderTypeBuffer, light);
    }

    @Override
    public ResourceLocation m_5478_(TankShellEntity entity)
    {
        // Returns the atlas constant held by InventoryMenu; the model itself is drawn through
        // RenderUtil.
        return InventoryMenu.f_39692_;
    }
}
