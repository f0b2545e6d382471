/*
 * Renders the box truck from the MINI_BUS_BODY model, with a BOX_BACK section shifted 2.9 back
 * along z and a steering wheel drawn in the entity's colour, and supplies BIG_TOW_BAR as its tow
 * bar model. Only the player returned by func_184179_bs gets a steering pose; this method leaves
 * other players' models untouched.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityBoxTruck;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;

public class RenderBoxTruck extends AbstractRenderVehicle<EntityBoxTruck>
{
    @Override
    public SpecialModels getTowBarModel()
    {
        return SpecialModels.BIG_TOW_BAR;
    }

    @Override
    public void render(EntityBoxTruck entity, float partialTicks)
    {
        // BODY
        renderDamagedPart(entity, SpecialModels.MINI_BUS_BODY.getModel());

        GlStateManager.func_179094_E();
        // The back section's -2.9 offset on z is applied inside its own block, so the shift does
        // not carry over to the steering wheel.
        GlStateManager.func_179109_b(0, 0, -2.9F);
        renderDamagedPart(entity, SpecialModels.BOX_BACK.getModel());
        GlStateManager.func_179121_F();

        // RENDER WHEEL
        GlStateManager.func_179094_E();
        // The wheel sits off-centre at x 0.2825 and is scaled to 0.75. At a wheel angle of 45 it
        // yaws the full 25 degrees.
        GlStateManager.func_179137_b(0.2825, 0.225, 1.0625);
        GlStateManager.func_179114_b(-67.5F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179137_b(0, -0.02, 0);
        GlStateManager.func_179139_a(0.75, 0.75, 0.75);
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
        float turnRotation = wheelAngleNormal * 25F;
        GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F); // Yaw turning
        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityBoxTruck entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // Arms use a -65 degree base pitch and swing by up to 6 degrees. Example: at a wheel angle
        // of 22.5 they pitch -68 and -62.
        if(entity.func_184179_bs() == player)
        {
            float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
            float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
            float turnRotation = wheelAngleNormal * 6F;
            model.field_178723_h.field_78795_f = (float) Math.toRadians(-65F - turnRotation);
            model.field_178723_h.field_78796_g = (float) Math.toRadians(-7D);
            model.field_178724_i.field_78795_f = (float) Math.toRadians(-65F + turnRotation);
            model.field_178724_i.field_78796_g = (float) Math.toRadians(7D);
        }
    }
}
