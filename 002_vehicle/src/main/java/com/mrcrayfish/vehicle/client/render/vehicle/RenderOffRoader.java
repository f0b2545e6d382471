/*
 * Draws a body and a steering wheel tilted -45 degrees that turns with the vehicle's wheel angle,
 * blended by partialTicks. applyPlayerModel picks a leg and arm pose from the player's position in
 * the passenger list from func_184188_bt. For the player matching func_184179_bs, it then
 * overwrites the pitch and yaw of both arms to follow the steering. Because the driver step runs
 * last, arm roll values set by the seat branch are kept.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityOffRoader;
import com.mrcrayfish.vehicle.util.RenderUtil;

import java.util.List;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class RenderOffRoader extends AbstractRenderVehicle<EntityOffRoader>
{
    @Override
    public void render(EntityOffRoader entity, float partialTicks)
    {
        this.renderDamagedPart(entity, SpecialModels.OFF_ROADER_BODY.getModel());

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.3125, 0.35, 0.2);
        GlStateManager.func_179114_b(-45F, 1, 0, 0);
        GlStateManager.func_179137_b(0, -0.02, 0);
        GlStateManager.func_179139_a(0.75, 0.75, 0.75);

        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F;
        // A wheel angle of 45 gives a 25 degree turn, and 9 gives 5.
        float turnRotation = wheelAngleNormal * 25;
        GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F);
        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityOffRoader entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        List<Entity> passengers = entity.func_184188_bt();
        // indexOf gives -1 when the player is not in the list, and -1 falls into the first branch
        // below along with indexes 0 and 1.
        int index = passengers.indexOf(player);

        // Indexes 0 and 1, and -1, share the same seated legs: -80 degree pitch splayed ±15.
        if(index < 2)
        {
            model.field_178721_j.field_78795_f = (float) Math.toRadians(-80D);
            model.field_178721_j.field_78796_g = (float) Math.toRadians(15D);
            model.field_178722_k.field_78795_f = (float) Math.toRadians(-80D);
            model.field_178722_k.field_78796_g = (float) Math.toRadians(-15D);

            // Only index 1 also raises the left arm, at -75 pitch and -25 yaw with roll cleared.
            if(index == 1)
            {
                model.field_178724_i.field_78795_f = (float) Math.toRadians(-75D);
                model.field_178724_i.field_78796_g = (float) Math.toRadians(-25D);
                model.field_178724_i.field_78808_h = 0;
            }
        }
        else if(index == 3)
        {
            // Index 3 gets deeper bent legs at -90 degrees and both arms raised, the right one
            // yawed 110 degrees.
            model.field_178721_j.field_78795_f = (float) Math.toRadians(-90D);
            model.field_178721_j.field_78796_g = (float) Math.toRadians(15D);
            model.field_178722_k.field_78795_f = (float) Math.toRadians(-90D);
            model.field_178722_k.field_78796_g = (float) Math.toRadians(-15D);

            model.field_178723_h.field_78795_f = (float) Math.toRadians(-75D);
            model.field_178723_h.field_78796_g = (float) Math.toRadians(110D);
            model.field_178723_h.field_78808_h = (float) Math.toRadians(0D);

            model.field_178724_i.field_78795_f = (float) Math.toRadians(-105D);
            model.field_178724_i.field_78796_g = (float) Math.toRadians(-20D);
            model.field_178724_i.field_78808_h = 0;
        }
        else
        {
            // Reached for index 2 and for any index of 4 or more. The legs end at -20 and 20
            // degrees pitch, because the later assignments replace the zeros set here.
            model.field_178721_j.field_78795_f = (float) Math.toRadians(0D);
            model.field_178721_j.field_78796_g = (float) Math.toRadians(0D);
            model.field_178722_k.field_78795_f = (float) Math.toRadians(0D);
            model.field_178722_k.field_78796_g = (float) Math.toRadians(0D);

            model.field_178723_h.field_78795_f = (float) Math.toRadians(-10D);
            // The 25 degree roll on this arm is not touched by the driver step, so it stays if
            // this player is also the entity from func_184179_bs.
            model.field_178723_h.field_78808_h = (float) Math.toRadians(25D);

            model.field_178724_i.field_78795_f = (float) Math.toRadians(-80D);
            model.field_178724_i.field_78808_h = 0;
            model.field_178722_k.field_78795_f = (float) Math.toRadians(-20D);
            model.field_178721_j.field_78795_f = (float) Math.toRadians(20D);
        }

        if(entity.func_184179_bs() == player)
        {
            float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
            float wheelAngleNormal = wheelAngle / 45F;
            // At a full 45 degree wheel angle the arms pitch to -71 and -59, with fixed yaws of -7
            // and 7.
            float turnRotation = wheelAngleNormal * 6;

            model.field_178723_h.field_78795_f = (float) Math.toRadians(-65F - turnRotation);
            model.field_178723_h.field_78796_g = (float) Math.toRadians(-7D);

            model.field_178724_i.field_78795_f = (float) Math.toRadians(-65F + turnRotation);
            model.field_178724_i.field_78796_g = (float) Math.toRadians(7D);
        }
    }
}
