/*
 * Draws a body scaled by 1.35 and raised 0.15, then a steering wheel tilted -67.5 degrees that
 * turns with the vehicle's wheel angle, blended by partialTicks. applyPlayerModel gives every
 * rider, whatever their seat, legs pitched -85 degrees and splayed ±10. Both arms are pitched at
 * -80 degrees, shifted in opposite directions by the steering turn.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityMuscleCar;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;

public class RenderMuscleCar extends AbstractRenderVehicle<EntityMuscleCar>
{
    @Override
    public void render(EntityMuscleCar entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179139_a(1.35, 1.35, 1.35);
        // The scale comes first, so the 0.15 raise is also multiplied by 1.35.
        GlStateManager.func_179137_b(0, 0.15, 0);

        renderDamagedPart(entity, SpecialModels.SMART_CAR_BODY.getModel());
        GlStateManager.func_179121_F();

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.3125, 0, 0.2);

        GlStateManager.func_179114_b(-67.5F, 1, 0, 0);
        GlStateManager.func_179137_b(0, -0.02, 0);
        GlStateManager.func_179139_a(0.9, 0.9, 0.9);

        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F;
        // 45 degrees of wheel angle gives 25 degrees of turn, so -18 gives -10.
        float turnRotation = wheelAngleNormal * 25;
        GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F);

        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityMuscleCar entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // Right Leg
        model.field_178721_j.field_78795_f = (float) Math.toRadians(-85D);
        model.field_178721_j.field_78796_g = (float) Math.toRadians(10D);
        // Left Leg
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-85D);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-10D);

        // Arms
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F;
        // The arms use 6 per 45 degrees: at a full 45, the right arm pitches to -86 and the left
        // to -74.
        float turnRotation = wheelAngleNormal * 6;

        model.field_178723_h.field_78795_f = (float) Math.toRadians(-80F - turnRotation);
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-80F + turnRotation);
    }
}
