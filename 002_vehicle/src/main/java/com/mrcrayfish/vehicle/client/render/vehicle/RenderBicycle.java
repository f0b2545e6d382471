/*
 * Renders the bicycle from the SHOPPING_CART_BODY model, with a MINI_BIKE_HANDLE_BAR that steers
 * about a tilted pivot and carries the front wheel. It also poses the rider's limbs and leans the
 * rider's whole render into turns. applyPlayerRender finds the player's seat and converts its
 * position into translation units. It then rolls the player about that point by an amount that
 * grows with both turn angle and speed.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.EntityBicycle;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class RenderBicycle extends AbstractRenderVehicle<EntityBicycle>
{
    @Override
    public void render(EntityBicycle entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        renderDamagedPart(entity, SpecialModels.SHOPPING_CART_BODY.getModel());
        GlStateManager.func_179137_b(0, 0.02, 0);
        GlStateManager.func_179121_F();

        // HANDLE BAR
        GlStateManager.func_179094_E();
        // The handlebar pivot sits at z 0.65625. The code tilts by -22.5, yaws by turnRotation,
        // tilts back by 22.5, then shifts back by the same z, so the yaw happens about an axis
        // tilted 22.5 degrees about x instead of straight up.
        GlStateManager.func_179137_b(0, 0.02, 0.65625);
        GlStateManager.func_179114_b(-22.5F, 1, 0, 0);

        // Uniform scale applied to the front wheel model just before it is drawn.
        float wheelScale = 2.4F;
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
        float turnRotation = wheelAngleNormal * 25F;

        GlStateManager.func_179114_b(turnRotation, 0, 1, 0); // Rotation in degrees of wheel
        GlStateManager.func_179114_b(22.5F, 1, 0, 0); // Applies front wheel pitch

        GlStateManager.func_179137_b(0, 0, -0.65625);
        renderDamagedPart(entity, SpecialModels.MINI_BIKE_HANDLE_BAR.getModel());

        // FRONT WHEEL
        if(entity.hasWheels())
        {
            GlStateManager.func_179094_E();
            // Drawn while the handlebar transforms are still applied, so the front wheel turns
            // with the steering. It sits 0.3 below the handlebar origin and 0.75 along +z from it.
            GlStateManager.func_179137_b(0, -0.3, 0.75);

            float frontWheelSpin = entity.prevFrontWheelRotation + (entity.frontWheelRotation - entity.prevFrontWheelRotation) * partialTicks;
            // Spin is applied only while isMoving is true. When the bicycle is stopped, the wheel
            // is drawn unrotated, whatever frontWheelRotation holds.
            if(entity.isMoving())
            {
                GlStateManager.func_179114_b(-frontWheelSpin, 1, 0, 0); // Rotation in degrees of wheel
            }
            GlStateManager.func_179152_a(wheelScale, wheelScale, wheelScale);
            GlStateManager.func_179114_b(180, 0F, 1F, 0F);
            IBakedModel model = RenderUtil.getWheelModel(entity);
            // getWheelModel may return null. In that case no wheel is drawn, but the transform
            // block is still closed.
            if(model != null)
            {
                RenderUtil.renderColoredModel(model, ItemCameraTransforms.TransformType.NONE, entity.getWheelColor());
            }
            GlStateManager.func_179121_F();
        }
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityBicycle entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
        // The arms swing by up to 8 degrees, and their field_82907_q values are set to opposite
        // multiples of 0.1 times the normalised angle. Example: at a wheel angle of -45,
        // field_178723_h gets 0.1 and field_178724_i gets -0.1.
        float turnRotation = wheelAngleNormal * 8F;
        model.field_178723_h.field_78795_f = (float) Math.toRadians(-55F - turnRotation);
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-55F + turnRotation);
        model.field_178723_h.field_82907_q = -0.1F * wheelAngleNormal;
        model.field_178724_i.field_82907_q = 0.1F * wheelAngleNormal;
        model.field_178721_j.field_78795_f = (float) Math.toRadians(-65D);
        model.field_178721_j.field_78796_g = (float) Math.toRadians(30D);
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-65D);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-30D);
    }

    @Override
    public void applyPlayerRender(EntityBicycle entity, EntityPlayer player, float partialTicks)
    {
        // An index of -1 means the player holds no seat on this bicycle, so the render is left
        // unchanged.
        int index = entity.getSeatTracker().getSeatIndex(player.func_110124_au());
        if(index != -1)
        {
            VehicleProperties properties = entity.getProperties();
            Seat seat = properties.getSeats().get(index);
            // The seat position is raised by the axle and wheel offsets, scaled by the body scale,
            // mirrored on x, then multiplied by 0.0625. Example: a seat at x 2 with scale 1
            // becomes -0.125.
            Vec3d seatVec = seat.getPosition().func_72441_c(0, properties.getAxleOffset() + properties.getWheelOffset(), 0).func_186678_a(properties.getBodyPosition().getScale());
            seatVec = new Vec3d(-seatVec.field_72450_a, seatVec.field_72448_b, seatVec.field_72449_c);
            seatVec = seatVec.func_186678_a(0.0625D);

            // Offsets are scaled by 16/15. The y offset also adds the player's func_70033_W value
            // before scaling, plus a fixed 1.5 after.
            double scale = 16.0 / 15.0;
            double offsetX = seatVec.field_72450_a * scale;
            double offsetY = (seatVec.field_72448_b + player.func_70033_W()) * scale + 1.5;
            double offsetZ = -seatVec.field_72449_c * scale;

            GlStateManager.func_179137_b(offsetX, offsetY, offsetZ);

            // The roll about z through the offset point is normalised turn angle times normalised
            // speed times 20 degrees. A full 45 degree turn at top speed gives 20; a 22.5 degree
            // turn at half speed gives 5. The translation back afterwards leaves only the roll in
            // place.
            float currentSpeedNormal = (entity.prevCurrentSpeed + (entity.currentSpeed - entity.prevCurrentSpeed) * partialTicks) / entity.getMaxSpeed();
            float turnAngleNormal = (entity.prevTurnAngle + (entity.turnAngle - entity.prevTurnAngle) * partialTicks) / 45F;
            GlStateManager.func_179114_b(turnAngleNormal * currentSpeedNormal * 20F, 0F, 0F, 1F);
            GlStateManager.func_179137_b(-offsetX, -offsetY, -offsetZ);
        }
    }
}
