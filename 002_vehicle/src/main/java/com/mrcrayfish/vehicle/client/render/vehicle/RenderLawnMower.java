/*
 * Renders the lawn mower body scaled up, plus a steering wheel that turns with the interpolated
 * wheel angle. It also poses every rider so that their model parts follow that same angle.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityLawnMower;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;

public class RenderLawnMower extends AbstractRenderVehicle<EntityLawnMower>
{
    @Override
    public void render(EntityLawnMower entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        // Uniform scale of 1.6; the 0.16 raise after it becomes 0.256 in outer units.
        GlStateManager.func_179139_a(2.0D * 0.8D, 2.0D * 0.8D, 2.0D * 0.8D);
        GlStateManager.func_179137_b(0.0D, 0.16D, 0.0D);
        this.renderDamagedPart(entity, SpecialModels.LAWN_MOWER_BODY.getModel());
        GlStateManager.func_179121_F();

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.0D, 1.2D, 0.8D);
        // Tilts the wheel by -45 degrees before the turn, so it turns about its own column; a
        // 45-degree wheel angle gives 25 degrees of turn.
        GlStateManager.func_179114_b(-45.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179139_a(0.9D, 0.9D, 0.9D);
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45.0F;
        float turnRotation = wheelAngleNormal * 25.0F;
        GlStateManager.func_179114_b(turnRotation, 0.0F, 1.0F, 0.0F);
        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityLawnMower entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // No rider check here, so every rider gets this pose. A 45-degree wheel angle gives 6
        // degrees and 22.5 gives 3, which puts the first pair at -58 and -52, tilting opposite
        // ways. The second pair stays fixed at -65, spread by 20 each way.
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45.0F;
        float turnRotation = wheelAngleNormal * 6.0F;
        model.field_178723_h.field_78795_f = (float) Math.toRadians(-55 - turnRotation);
        model.field_178723_h.field_78796_g = (float) Math.toRadians(-7);
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-55 + turnRotation);
        model.field_178724_i.field_78796_g = (float) Math.toRadians(7);
        model.field_178721_j.field_78795_f = (float) Math.toRadians(-65);
        model.field_178721_j.field_78796_g = (float) Math.toRadians(20);
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-65);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-20);
    }
}
