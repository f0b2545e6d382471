/*
 * Draws a vehicle body plus a steering wheel that turns with the vehicle's wheel angle, blended
 * between the previous and current values by partialTicks, and gives BIG_TOW_BAR as the tow bar
 * model. When the player passed in is the entity returned by func_184179_bs, applyPlayerModel sets
 * both arm angles from that same blended angle. It then moves each living non-player entity in
 * func_184188_bt to points spaced 0.3 units apart on a line set by the vehicle's yaw, one unit
 * above the vehicle.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityLiveLoadTruck;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class RenderLiveLoadTruck extends AbstractRenderVehicle<EntityLiveLoadTruck>
{
    @Override
    public SpecialModels getTowBarModel()
    {
        return SpecialModels.BIG_TOW_BAR;
    }

    @Override
    public void render(EntityLiveLoadTruck entity, float partialTicks)
    {
        this.renderDamagedPart(entity, SpecialModels.BUMPER_CAR_BODY.getModel());

        // Steering Wheel
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0.2825, 0.225, 1.0625);
        GlStateManager.func_179114_b(-67.5F, 1, 0, 0);
        GlStateManager.func_179137_b(0, -0.02, 0);
        GlStateManager.func_179139_a(0.75, 0.75, 0.75);

        // Linear blend between ticks: prevRenderWheelAngle 10, renderWheelAngle 20 and
        // partialTicks 0.5 give 15.
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F;
        // Each 45 degrees of wheel angle becomes 25 degrees of turn, so 15 gives about 8.33 and
        // -45 gives -25.
        float turnRotation = wheelAngleNormal * 25;
        GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F);
        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());

        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityLiveLoadTruck entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        if(entity.func_184179_bs() == player)
        {
            float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
            float wheelAngleNormal = wheelAngle / 45F;
            // A smaller factor than the steering wheel's 25: a full 45 degree wheel angle moves
            // each arm by only 6 degrees.
            float turnRotation = wheelAngleNormal * 6;

            // The turn is subtracted here and added on the other arm, so at 45 degrees the pitches
            // are -71 and -59.
            model.field_178723_h.field_78795_f = (float) Math.toRadians(-65F - turnRotation);
            model.field_178723_h.field_78796_g = (float) Math.toRadians(-7D);

            model.field_178724_i.field_78795_f = (float) Math.toRadians(-65F + turnRotation);
            model.field_178724_i.field_78796_g = (float) Math.toRadians(7D);

            // 0.017453292519943295 is pi/180, so the degree value becomes radians for Math.sin and
            // Math.cos.
            double vehicleYaw = entity.field_70177_z * 0.017453292519943295D;
            double directionX = -Math.sin(vehicleYaw);
            double directionZ = Math.cos(vehicleYaw);
            double spacingX = -0.3;
            double spacingZ = -0.3;
            // The first slot already sits one spacing from the vehicle. With yaw 0, directionX is
            // 0 and directionZ is 1, so entities go to z - 0.3, z - 0.6 and so on, each at the
            // vehicle's y + 1.
            double passengerX = entity.field_70165_t + directionX * spacingX;
            double passengerY = entity.field_70163_u + 1.0;
            double passengerZ = entity.field_70161_v + directionZ * spacingZ;

            // Lines up non-player passengers behind the vehicle, five per row
            int index = 0;
            for(Entity passenger : entity.func_184188_bt())
            {
                if(passenger instanceof EntityLivingBase && !(passenger instanceof EntityPlayer))
                {
                    passenger.func_70107_b(passengerX, passengerY, passengerZ);
                    passengerX += directionX * spacingX;
                    passengerZ += directionZ * spacingZ;

                    index++;
                    // After every fifth placement, X and Z return to the first slot. Y is never
                    // changed, so later entities reuse the same five points.
                    if(index >= 5)
                    {
                        index = 0;
                        passengerX = entity.field_70165_t + directionX * spacingX;
                        passengerZ = entity.field_70161_v + directionZ * spacingZ;
                    }
                }
            }
        }
    }
}
