/*
 * Draws a layered vehicle from parts that each get their own offset, scale and angle: a body
 * scaled by 1.7, two wings, three wheel assemblies, four propellers and four capes. Propeller
 * angles are blended from prevPropellerRotation and propellerRotation by partialTicks. renderWheel
 * draws one wheel cover, a lowered wheel that spins only while the vehicle is moving, and a leg
 * turned by a given angle. applyPlayerModel fixes both leg poses for every rider.
 * applyPlayerRender finds the rider's seat from the vehicle properties and tilts the rider by the
 * blended body pitch and roll around that seat point.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.common.Seat;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.EntityMiniBike;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class RenderMiniBike extends AbstractRenderVehicle<EntityMiniBike>
{
    @Override
    public void render(EntityMiniBike entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179139_a(1.7, 1.7, 1.7);
        GlStateManager.func_179137_b(0, 0.1, 0);
        // The body is scaled by 1.7 before the 0.1 offset, so the offset is applied in the scaled
        // space.
        this.renderDamagedPart(entity, SpecialModels.CARGO_PLANE_BODY.getModel());
        GlStateManager.func_179121_F();

        //Left Wing
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(-1.0, 0.4, 0.5);
        GlStateManager.func_179139_a(2.5, 1.5, 1.5);
        GlStateManager.func_179114_b(0, 3F, 0F, 0F);
        this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_WING.getModel());
        GlStateManager.func_179121_F();

        //Right Wing
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(1.0, 0.4, 0.5);
        GlStateManager.func_179139_a(2.5, 1.5, 1.5);
        GlStateManager.func_179114_b(0, 3F, 0F, 0F);
        this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_WING.getModel());
        GlStateManager.func_179121_F();

        GlStateManager.func_179094_E();
        // All three wheel assemblies share this -0.5 drop on top of their own offsets.
        GlStateManager.func_179137_b(0, -0.5, 0);
        // One assembly sits on the centre line at z 1.5 with an unturned leg. The other two are at
        // x ±15/32 and z 1/8, with legs turned +100 and -100 to mirror each other.
        renderWheel(entity, 0.0F, -3.0F / 16.0F, 1.5F, 0, partialTicks);
        renderWheel(entity, 15.0F / 32.0F, -3.0F / 16.0F, 1.0F / 8.0F, 100, partialTicks);
        renderWheel(entity, -15.0F / 32.0F, -3.0F / 16.0F, 1.0F / 8.0F, -100, partialTicks);
        GlStateManager.func_179121_F();

        //Left Propeller
        GlStateManager.func_179094_E();
        // Linear blend between ticks: prev 0, current 40 and partialTicks 0.25 give 10.
        float propellerRotation = entity.prevPropellerRotation + (entity.propellerRotation - entity.prevPropellerRotation) * partialTicks;
        GlStateManager.func_179137_b(-3.5, 0, 1.0);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(propellerRotation, 0, 0, 1);
        this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_PROPELLER.getModel());
        GlStateManager.func_179121_F();

        //Right Propeller
        GlStateManager.func_179094_E();
        // All four propellers use the same blended angle, so they spin in step and differ only in
        // their offsets.
        propellerRotation = entity.prevPropellerRotation + (entity.propellerRotation - entity.prevPropellerRotation) * partialTicks;
        GlStateManager.func_179137_b(3.5, 0, 1.0);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(propellerRotation, 0, 0, 1);
        this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_PROPELLER.getModel());
        GlStateManager.func_179121_F();

        //Left Cape
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(-3.5, 0, 0.5);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        // Capes get a fixed angle rather than the propeller angle, so they stay still while the
        // propellers spin.
        GlStateManager.func_179114_b(90, 0, 45,0);
        this.renderDamagedPart(entity, SpecialModels.MOTOR_CAPE.getModel());
        GlStateManager.func_179121_F();

        //Right Cape
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(3.5, 0, 0.5);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(90, 0, 45,0);
        this.renderDamagedPart(entity, SpecialModels.MOTOR_CAPE.getModel());
        GlStateManager.func_179121_F();


        //Left Back Propeller
        GlStateManager.func_179094_E();
        propellerRotation = entity.prevPropellerRotation + (entity.propellerRotation - entity.prevPropellerRotation) * partialTicks;
        // The back pair sits at x ±1.5, inside the outer pair at ±3.5, with the same z of 1.0 and
        // scale of 1.5.
        GlStateManager.func_179137_b(-1.5, 0, 1.0);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(propellerRotation, 0, 0, 1);
        this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_PROPELLER.getModel());
        GlStateManager.func_179121_F();

        //Right Back Propeller
        GlStateManager.func_179094_E();
        propellerRotation = entity.prevPropellerRotation + (entity.propellerRotation - entity.prevPropellerRotation) * partialTicks;
        GlStateManager.func_179137_b(1.5, 0, 1.0);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(propellerRotation, 0, 0, 1);
        this.renderDamagedPart(entity, SpecialModels.SPORTS_PLANE_PROPELLER.getModel());
        GlStateManager.func_179121_F();

        //Left Cape Back
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(-1.5, 0, 0.5);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(90, 0, 45,0);
        this.renderDamagedPart(entity, SpecialModels.MOTOR_CAPE.getModel());
        GlStateManager.func_179121_F();

        //Right Cape Back
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(1.5, 0, 0.5);
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179114_b(90, 0, 45,0);
        this.renderDamagedPart(entity, SpecialModels.MOTOR_CAPE.getModel());
        GlStateManager.func_179121_F();
    }

    /**
     * offsetX, offsetY and offsetZ place the whole assembly. legRotation is passed in degrees with
     * axis (0, 1, 0) and only affects the leg, which is drawn after the wheel.
     */
    private void renderWheel(EntityMiniBike vehicle, float offsetX, float offsetY, float offsetZ, float legRotation, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(offsetX, offsetY, offsetZ);
        this.renderDamagedPart(vehicle, SpecialModels.SPORTS_PLANE_WHEEL_COVER.getModel());

        GlStateManager.func_179094_E();
        // Drops the wheel 9/64 below the cover's origin.
        GlStateManager.func_179109_b(0, -9.0F / 64.0F, 0);

        //Wheel
        GlStateManager.func_179094_E();
        {
            // When isMoving is false, no spin is applied, so the wheel keeps its base orientation
            // whatever wheelRotation holds.
            if(vehicle.isMoving())
            {
                float wheelRotation = vehicle.prevWheelRotation + (vehicle.wheelRotation - vehicle.prevWheelRotation) * partialTicks;
                // Negated, so a growing wheelRotation gives a negative angle about axis (1, 0, 0).
                GlStateManager.func_179114_b(-wheelRotation, 1, 0, 0);
            }
            // The 0.8 scale comes after the spin, so the wheel turns about its own scaled centre.
            GlStateManager.func_179152_a(0.8F, 0.8F, 0.8F);
            IBakedModel model = RenderUtil.getWheelModel(vehicle);
            // A null wheel model skips only the wheel itself. The cover and leg of this assembly
            // are still drawn.
            if(model != null)
            {
                RenderUtil.renderColoredModel(model, ItemCameraTransforms.TransformType.NONE, vehicle.getWheelColor());
            }
        }
        GlStateManager.func_179121_F();

        GlStateManager.func_179121_F();

        //Leg
        GlStateManager.func_179114_b(legRotation, 0, 1, 0);
        this.renderDamagedPart(vehicle, SpecialModels.SPORTS_PLANE_LEG.getModel());

        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityMiniBike entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        //Right Leg
        model.field_178721_j.field_78795_f = (float) Math.toRadians(-85D);
        // The two legs mirror each other: the same -85 degree pitch, with +10 and -10 degree yaw.
        model.field_178721_j.field_78796_g = (float) Math.toRadians(10D);
        //Left Leg
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-85D);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-10D);
    }

    @Override
    public void applyPlayerRender(EntityMiniBike entity, EntityPlayer player, float partialTicks)
    {
        // -1 means the player holds no seat in the tracker, and then the rider is left untilted.
        int index = entity.getSeatTracker().getSeatIndex(player.func_110124_au());
        if(index != -1)
        {
            VehicleProperties properties = entity.getProperties();
            Seat seat = properties.getSeats().get(index);
            // The seat is raised by axle offset plus wheel offset, multiplied by the body scale,
            // mirrored on X and divided by 16. Seat (4, 2, 0), axle 0.5, wheel 1.5 and scale 1
            // give (4, 4, 0), then (-4, 4, 0), then (-0.25, 0.25, 0).
            Vec3d seatVec = seat.getPosition().func_72441_c(0, properties.getAxleOffset() + properties.getWheelOffset(), 0);
            seatVec = seatVec.func_186678_a(properties.getBodyPosition().getScale());
            seatVec = new Vec3d(-seatVec.field_72450_a, seatVec.field_72448_b, seatVec.field_72449_c);
            seatVec = seatVec.func_186678_a(1.0/16.0);

            double scale = 16.0 / 15.0;
            double offsetX = seatVec.field_72450_a * scale;
            // Continuing the example with func_70033_W returning 0: (0.25 - 0.5) * 16/15 + 1.5 is
            // about 1.233, and offsetX is -0.25 * 16/15, about -0.267.
            double offsetY = (seatVec.field_72448_b + player.func_70033_W() - 0.5) * scale + 1.5;
            double offsetZ = seatVec.field_72449_c * scale;

            // Tilts the rider with the body around the seat position
            GlStateManager.func_179137_b(offsetX, offsetY, offsetZ);
            float bodyPitch = entity.prevBodyRotationX + (entity.bodyRotationX - entity.prevBodyRotationX) * partialTicks;
            float bodyRoll = entity.prevBodyRotationZ + (entity.bodyRotationZ - entity.prevBodyRotationZ) * partialTicks;
            // Roll is applied before the negated pitch, so reordering these two calls changes the
            // combined tilt when both are non-zero.
            GlStateManager.func_179114_b(bodyRoll, 0, 0, 1);
            GlStateManager.func_179114_b(-bodyPitch, 1, 0, 0);
            GlStateManager.func_179137_b(-offsetX, -offsetY, -offsetZ);
        }
    }
}
