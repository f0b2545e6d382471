/*
 * Renders the backhoe excavator body, scaled unevenly on its three axes, plus a steering wheel
 * that yaws with the interpolated wheel angle. It also poses a seated player's legs and arms from
 * that same angle.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityBackhoeExcavator;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;

public class RenderBackhoeExcavator extends AbstractRenderVehicle<EntityBackhoeExcavator>
{
    @Override
    public void render(EntityBackhoeExcavator entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0, 0.1, 0);
        // Non-uniform scale: the body is scaled 1.7 on x, 1.2 on y and 1.5 on z.
        GlStateManager.func_179139_a(1.7, 1.2, 1.5);
        renderDamagedPart(entity, SpecialModels.RETRO_BODY.getModel());
        GlStateManager.func_179121_F();

        // RENDER WHEEL
        GlStateManager.func_179094_E();
        // The wheel is moved into place, tilted -67.5 degrees about x, nudged 0.02 down along the
        // tilted axis and shrunk to 0.9 before the steering yaw. Because of this order, the yaw
        // turns it about its own tilted column.
        GlStateManager.func_179137_b(0, 1.0, -0.475);
        GlStateManager.func_179114_b(-67.5F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179137_b(0, -0.02, 0);
        GlStateManager.func_179139_a(0.9, 0.9, 0.9);
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
        float turnRotation = wheelAngleNormal * 25F;
        GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F); // Yaw turning
        // Drawn with renderModel rather than renderColoredModel, so the wheel takes no colour from
        // the entity.
        RenderUtil.renderModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE);
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityBackhoeExcavator entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // The legs do not depend on steering: -75 pitch with 20 degrees of yaw of opposite sign on
        // each leg.
        model.field_178721_j.field_78795_f = (float) Math.toRadians(-75D);
        model.field_178721_j.field_78796_g = (float) Math.toRadians(20D);
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-75D);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-20D);

        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
        // Example: a wheel angle of -22.5 gives a turnRotation of -3, so field_178723_h pitches
        // -52 degrees and field_178724_i pitches -58.
        float turnRotation = wheelAngleNormal * 6F;
        model.field_178723_h.field_78795_f = (float) Math.toRadians(-55F - turnRotation);
        model.field_178723_h.field_78796_g = (float) Math.toRadians(-10D);
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-55F + turnRotation);
        model.field_178724_i.field_78796_g = (float) Math.toRadians(10D);
    }
}
