/*
 * Draws the sports car from a fixed body, the parts listed in PARTS and a steering wheel that
 * turns with the interpolated wheel angle, and it poses the player model for driving. PARTS
 * positions are in sixteenths of a block and are used by both render and getRayTraceTransforms, so
 * the drawn parts and their hit shapes share the same offsets. Only the player returned by m_6688_
 * gets steering-dependent arm poses.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.client.EntityRayTracer;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractLandVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.Axis;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModEntities;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;

public class SportsCarRenderer extends AbstractLandVehicleRenderer<SportsCarEntity>
{
    public SportsCarRenderer(VehicleProperties defaultProperties)
    {
        super(defaultProperties);
    }

    @Override
    protected void render(@Nullable SportsCarEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        /* Main body */
        this.renderDamagedPart(vehicle, SpecialModels.SPORTS_CAR_BODY.getModel(), matrixStack, renderTypeBuffer, light);

        // Each part is translated by its position times 0.0625 and then down half a block inside
        // its own saved pose; the hood at (0, 13.5, 13.5) ends up at (0, 0.34375, 0.84375).
        for(Part part : PARTS)
        {
            matrixStack.m_85836_();
            matrixStack.m_85837_(part.x * 0.0625, part.y * 0.0625, part.z * 0.0625);
            matrixStack.m_85837_(0, -0.5, 0);
            this.renderDamagedPart(vehicle, part.model.getModel(), matrixStack, renderTypeBuffer, light);
            matrixStack.m_85849_();
        }

        /* Steering wheel */
        matrixStack.m_85836_();
        // The wheel is placed, tilted -67.5 degrees about X and scaled to 0.7 before it turns, so
        // the turn happens about the tilted column.
        matrixStack.m_85837_(-7 * 0.0625, 4 * 0.0625, 2.6 * 0.0625);
        matrixStack.m_252781_(Axis.POSITIVE_X.m_252977_(-67.5F));
        matrixStack.m_85841_(0.7F, 0.7F, 0.7F);
        if(vehicle != null)
        {
            float wheelAngle = vehicle.prevWheelAngle + (vehicle.wheelAngle - vehicle.prevWheelAngle) * partialTicks;
            // Dividing the angle by the max turn angle maps full lock to ±25 degrees of wheel
            // rotation; a null vehicle leaves the wheel straight.
            float turnRotation = wheelAngle / vehicle.getMaxTurnAngle() * 25F;
            matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(turnRotation));
        }
        this.renderDamagedPart(vehicle, SpecialModels.SPORTS_CAR_STEERING_WHEEL.getModel(), matrixStack, renderTypeBuffer, light);
        matrixStack.m_85849_();
    }

    @Override
    public void applyPlayerModel(SportsCarEntity entity, Player player, PlayerModel<AbstractClientPlayer> model, float partialTicks)
    {
        // These two parts get fixed poses for every rider: -85 degrees pitch and ±10 degrees yaw.
        model.f_102813_.f_104203_ = (float) Math.toRadians(-85.0);
        model.f_102813_.f_104204_ = (float) Math.toRadians(10.0);
        model.f_102814_.f_104203_ = (float) Math.toRadians(-85.0);
        model.f_102814_.f_104204_ = (float) Math.toRadians(-10.0);

        if(entity.m_6688_() != player)
            return;

        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        // This is half the steering wheel's turn, so at full lock turnRotation is 12.5 and the two
        // parts sit at -87.5 and -62.5 degrees, moving in opposite directions.
        float turnRotation = wheelAngle / entity.getMaxTurnAngle() * 25F / 2F;
        model.f_102811_.f_104203_ = (float) Math.toRadians(-75.0F - turnRotation);
        model.f_102811_.f_104204_ = (float) Math.toRadians(-7.0);
        model.f_102812_.f_104203_ = (float) Math.toRadians(-75.0F + turnRotation);
        model.f_102812_.f_104204_ = (float) Math.toRadians(7.0);
    }

    @Nullable
    @Override
    public EntityRayTracer.IRayTraceTransforms getRayTraceTransforms()
    {
        return (entityRayTracer, transforms, parts) -> {
            EntityRayTracer.createTransformListForPart(SpecialModels.SPORTS_CAR_BODY, parts, transforms);
            for(Part part : PARTS)
            {
                // The dashboard and seat are drawn but get no ray-trace transforms.
                if(part.model == SpecialModels.SPORTS_CAR_DASHBOARD || part.model == SpecialModels.SPORTS_CAR_SEAT)
                    continue;

                // These are the same translations as in render, so the hit shapes line up with the
                // drawn parts.
                EntityRayTracer.createTransformListForPart(part.model, parts, transforms,
                        EntityRayTracer.MatrixTransformation.createTranslation(part.x * 0.0625F, part.y * 0.0625F, part.z * 0.0625F),
                        EntityRayTracer.MatrixTransformation.createTranslation(0, -0.5F, 0)
                );
            }
            EntityRayTracer.createFuelPartTransforms(ModEntities.SPORTS_CAR.get(), SpecialModels.FUEL_DOOR_CLOSED, parts, transforms);
            EntityRayTracer.createKeyPortTransforms(ModEntities.SPORTS_CAR.get(), parts, transforms);
        };
    }

    /**
     * Positions are in sixteenths of a block, before the half-block drop applied in render and in
     * the ray-trace transforms.
     */
    private record Part(SpecialModels model, float x, float y, float z) {}

    private static final Part[] PARTS = {
            new Part(SpecialModels.SPORTS_CAR_HOOD, 0F, 13.5F, 13.5F),
            new Part(SpecialModels.SPORTS_CAR_LEFT_DOOR, 15F, 1F, 10F),
            new Part(SpecialModels.SPORTS_CAR_RIGHT_DOOR, -15F, 1F, 10F),
            new Part(SpecialModels.SPORTS_CAR_BOOT, 0F, 15.5F, -23.5F),
            new Part(SpecialModels.SPORTS_CAR_DASHBOARD, 0F, 14F, 12F),
            new Part(SpecialModels.SPORTS_CAR_ROOF, 0F, 14F, 0F),
            new Part(SpecialModels.SPORTS_CAR_SEAT, 0F, 1F, 0F)
    };
}
