/*
 * Draws a land vehicle by setting up its body transform, handing the body itself to the wrapped
 * renderer and adding the tow bar, wheels, engine, fuel port and key port around it. render works
 * inside one pushed matrix in this order: body rotations and offset, then scale and axle lifts,
 * then an optional wheelie tilt about the rear axle, and finally the wrapped render call. Wheels
 * undo the axle lift in their own matrix, and renderWheel places, steers, spins and scales each
 * one. Offsets from the vehicle properties are in sixteenths of a block.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.EntityLandVehicle;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.EntityAsphaltPavingTruck;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

public class RenderLandVehicleWrapper<T extends EntityLandVehicle & EntityRaytracer.IEntityRaytraceable, R extends AbstractRenderVehicle<T>> extends RenderVehicleWrapper<T, R>
{
    public RenderLandVehicleWrapper(R renderVehicle)
    {
        super(renderVehicle);
    }

    @Override
    public void render(T entity, float partialTicks)
    {
        // Dead vehicles return before any matrix push, so no pop is owed.
        if(entity.field_70128_L)
            return;

        GlStateManager.func_179094_E();

        /* Applies the built in vehicle body transformation */
        VehicleProperties properties = entity.getProperties();
        PartPosition bodyPosition = properties.getBodyPosition();
        // Rotations apply in X, Y, Z order, followed by the interpolated extra yaw; reordering
        // them changes the final pose.
        GlStateManager.func_179114_b((float) bodyPosition.getRotX(), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b((float) bodyPosition.getRotY(), 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b((float) bodyPosition.getRotZ(), 0.0F, 0.0F, 1.0F);
        float additionalYaw = entity.prevAdditionalYaw + (entity.additionalYaw - entity.prevAdditionalYaw) * partialTicks;
        GlStateManager.func_179114_b(additionalYaw, 0, 1, 0);
        GlStateManager.func_179137_b(bodyPosition.getX(), bodyPosition.getY(), bodyPosition.getZ());

        /* Renders the tow bar if vehicle has the potential to tow */
        if(entity.canTowTrailer())
        {
            // The tow bar gets its own matrix so its 180-degree turn and offset do not reach the
            // body; multiplying by 0.0625 turns sixteenths into blocks, so 16 becomes 1.
            GlStateManager.func_179094_E();
            GlStateManager.func_179114_b(180F, 0F, 1F, 0F);
            Vec3d towBarOffset = properties.getTowBarPosition();
            GlStateManager.func_179137_b(towBarOffset.field_72450_a * 0.0625, towBarOffset.field_72448_b * 0.0625 + 0.5, -towBarOffset.field_72449_c * 0.0625);
            RenderUtil.renderModel(renderVehicle.getTowBarModel().getModel(), ItemCameraTransforms.TransformType.NONE);
            GlStateManager.func_179121_F();
        }

        // The first two translations cancel, so the net effect is a scale followed by a 0.5 lift
        // in scaled units; with a scale of 1.5 the lift is 0.75 blocks, and the axle offsets below
        // are scaled too.
        GlStateManager.func_179137_b(0, 0.5, 0);
        GlStateManager.func_179137_b(0, -0.5, 0);
        GlStateManager.func_179139_a(bodyPosition.getScale(), bodyPosition.getScale(), bodyPosition.getScale());
        GlStateManager.func_179137_b(0, 0.5, 0);

        GlStateManager.func_179109_b(0.0F, properties.getAxleOffset() * 0.0625F, 0.0F);
        GlStateManager.func_179109_b(0.0F, properties.getWheelOffset() * 0.0625F, 0.0F);

        if(entity.canWheelie())
        {
            // Without a rear axle the matrix is popped and the method returns, so nothing is
            // drawn, including the body.
            if(properties.getRearAxelVec() == null)
            {
                GlStateManager.func_179121_F();
                return;
            }

            // Moves the origin to the rear axle, tilts and moves back, so the wheelie pivots on
            // the rear wheels.
            GlStateManager.func_179137_b(0, -0.5, 0);
            GlStateManager.func_179137_b(0, -properties.getAxleOffset() * 0.0625, 0);
            GlStateManager.func_179137_b(0, 0, properties.getRearAxelVec().field_72449_c * 0.0625);
            // Progress is the interpolated count divided by 4, eased by 1-(1-p)^2: a count of 2
            // gives 0.5, which eases to 0.75 and a tilt of -22.5 degrees, while 4 gives the full
            // -30.
            float wheelieProgress = (float) (MathHelper.func_151238_b(entity.prevWheelieCount, entity.wheelieCount, partialTicks) / 4D);
            wheelieProgress = (float) (1D - Math.pow(1D - wheelieProgress, 2));
            GlStateManager.func_179114_b(-30.0F * wheelieProgress, 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179137_b(0, 0, -properties.getRearAxelVec().field_72449_c * 0.0625);
            GlStateManager.func_179137_b(0, properties.getAxleOffset() * 0.0625, 0);
            GlStateManager.func_179137_b(0, 0.5, 0);
        }

        renderVehicle.render(entity, partialTicks);

        /* Renders wheels */
        if(entity.hasWheels())
        {
            GlStateManager.func_179094_E();

            // Undoes the 0.5 lift and the axle offset applied to the body, so the wheel offsets
            // are not raised by them.
            GlStateManager.func_179137_b(0.0D, -0.5D, 0.0D);
            GlStateManager.func_179109_b(0.0F, -properties.getAxleOffset() * 0.0625F, 0.0F);
            properties.getWheels().forEach(wheel -> renderWheel(entity, wheel, partialTicks));

            GlStateManager.func_179121_F();
        }

        /* Adds support to render the engine on the vehicle */
        if(entity.shouldRenderEngine() && entity.hasEngine())
        {
            renderEngine(entity, properties.getEnginePosition());
        }

        /* Render the fuel port */
        renderFuelPort(entity, properties.getFuelPortPosition());

        /* Renders key port */
        renderKeyPort(entity);

        GlStateManager.func_179121_F();
    }

    protected void renderWheel(EntityLandVehicle vehicle, Wheel wheel, float partialTicks)
    {
        if(!wheel.shouldRender())
            return;

        GlStateManager.func_179094_E();
        // The outer matrix holds the wheel's position, and the x offset is multiplied by the
        // side's offset factor so one value serves both sides; the second push holds steering,
        // spin and scale.
        GlStateManager.func_179137_b(wheel.getOffsetX() * 0.0625 * wheel.getSide().offset, wheel.getOffsetY() * 0.0625, wheel.getOffsetZ() * 0.0625);
        GlStateManager.func_179094_E();
        boolean rearSteering = vehicle.isRearWheelSteering();
        // Front wheels steer normally, while with rear-wheel steering only the rear wheels do.
        boolean shouldSteer = (!rearSteering && wheel.getPosition() == Wheel.Position.FRONT) || (rearSteering && wheel.getPosition() == Wheel.Position.REAR);
        if(shouldSteer)
        {
            float wheelAngle = vehicle.prevRenderWheelAngle + (vehicle.renderWheelAngle - vehicle.prevRenderWheelAngle) * partialTicks;
            GlStateManager.func_179114_b(wheelAngle, 0.0F, 1.0F, 0.0F);
        }
        if(vehicle.isMoving())
        {
            // Spin applies only while the vehicle is moving, and it comes after steering so the
            // wheel turns about its steered axle.
            GlStateManager.func_179114_b(-wheel.getWheelRotation(vehicle, partialTicks), 1.0F, 0.0F, 0.0F);
        }
        // Shifts the wheel by half its scaled width: a width of 4 at scale 1 moves 0.125 blocks.
        GlStateManager.func_179137_b(wheel.getWidth() * wheel.getScaleX() / 2.0F * 0.0625 * wheel.getSide().offset, 0.0, 0.0);
        GlStateManager.func_179152_a(wheel.getScaleX(), wheel.getScaleY(), wheel.getScaleZ());
        if(wheel.getSide() == Wheel.Side.RIGHT)
        {
            // Right-side wheels turn 180 degrees about Y so the model faces the other way.
            GlStateManager.func_179114_b(180F, 0F, 1F, 0F);
        }
        // Front wheels of the asphalt paving truck use a separate model, and every other wheel
        // uses the vehicle's wheel model; both are tinted with the wheel colour.
        if(vehicle instanceof EntityAsphaltPavingTruck && wheel.getPosition() == Wheel.Position.FRONT)
        {
            RenderUtil.renderColoredModel(SpecialModels.FRONT_WHEEL_ASPHALT.getModel(), ItemCameraTransforms.TransformType.NONE, vehicle.getWheelColor());
        }
        else
        {
            RenderUtil.renderColoredModel(RenderUtil.getWheelModel(vehicle), ItemCameraTransforms.TransformType.NONE, vehicle.getWheelColor());
        }
        GlStateManager.func_179121_F();
        GlStateManager.func_179121_F();
    }
}
