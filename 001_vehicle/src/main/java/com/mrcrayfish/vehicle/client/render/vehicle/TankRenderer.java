package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.client.EntityRayTracer;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractPoweredRenderer;
import com.mrcrayfish.vehicle.client.render.Axis;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.TankEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.util.RenderUtil;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

public class TankRenderer extends AbstractPoweredRenderer<TankEntity>
{
    private static final float[] WHEELS_Z = new float[]{23.1F, 18.4F, 13.7F, 9.0F, 4.3F, -0.4F, -5.1F};
    private static final float WHEEL_Y = 2.36F;
    private static final float WHEEL_RADIUS = 1.8F;
    private static final float WHEEL_X = 0.4F;

    private static final float IDLER_Z = 27F;
    private static final float IDLER_Y = 3.6F;
    private static final float IDLER_RADIUS = 1.6F;

    private static final float SPROCKET_Z = -9.3F;
    private static final float SPROCKET_Y = 4.4F;
    private static final float SPROCKET_RADIUS = 2.2F;

    private static final float LINK = 2.0F;

    private static final SpecialModels[] TRACK_A = new SpecialModels[]{SpecialModels.TANK_TRACK_LEFT_0, SpecialModels.TANK_TRACK_LEFT_1, SpecialModels.TANK_TRACK_LEFT_2, SpecialModels.TANK_TRACK_LEFT_3};
    private static final SpecialModels[] TRACK_B = new SpecialModels[]{SpecialModels.TANK_TRACK_RIGHT_0, SpecialModels.TANK_TRACK_RIGHT_1, SpecialModels.TANK_TRACK_RIGHT_2, SpecialModels.TANK_TRACK_RIGHT_3};

    private static final float RECOIL_DISTANCE = 2.5F;

    public TankRenderer(VehicleProperties defaultProperties)
    {
        super(defaultProperties);
    }

    @Override
    public void setupTransformsAndRender(@Nullable TankEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        // Everything pushed below is undone by the matching pop at the end, so callers get their
        // pose stack back unchanged.
        matrixStack.m_85836_();

        // A null vehicle gives zero rock, so the block that reads rockYaw is skipped and never
        // dereferences null.
        float rock = vehicle != null ? vehicle.getRock(partialTicks) : 0;
        if(rock != 0)
        {
            // Turning by -rockYaw, tilting about X, then turning back by rockYaw tilts the body
            // about a horizontal axis set by rockYaw rather than about the body's own X axis.
            matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(-vehicle.rockYaw));
            matrixStack.m_252781_(Axis.POSITIVE_X.m_252977_(rock));
            matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(vehicle.rockYaw));
        }

        VehicleProperties properties = this.vehiclePropertiesProperty.get(vehicle);
        PartPosition bodyPosition = properties.getBodyPosition();
        // Rotations go on before the translate and scale, so the body offset is applied inside the
        // rotated frame and is not scaled.
        matrixStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_((float) bodyPosition.getRotX()));
        matrixStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_((float) bodyPosition.getRotY()));
        matrixStack.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_((float) bodyPosition.getRotZ()));
        matrixStack.m_85837_(bodyPosition.getX(), bodyPosition.getY(), bodyPosition.getZ());
        matrixStack.m_85841_((float) bodyPosition.getScale(), (float) bodyPosition.getScale(), (float) bodyPosition.getScale());
        matrixStack.m_85837_(0, 0.5, 0);

        // Axle and wheel offsets are given in pixels, and 0.0625 turns each into block units.
        matrixStack.m_252880_(0F, properties.getAxleOffset() * 0.0625F, 0F);
        matrixStack.m_252880_(0F, properties.getWheelOffset() * 0.0625F, 0F);

        // The fuel and key ports are drawn after render returns, and render pops its own turret
        // transform, so both ports use the hull transform set up here.
        this.render(vehicle, matrixStack, renderTypeBuffer, partialTicks, light);
        this.renderFuelPort(vehicle, matrixStack, renderTypeBuffer, light);
        this.renderKeyPort(vehicle, matrixStack, renderTypeBuffer, light);

        matrixStack.m_85849_();
    }

    @Override
    protected void render(@Nullable TankEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        this.renderDamagedPart(vehicle,SpecialModels.TANK_HULL.getModel(), matrixStack, renderTypeBuffer, light);

        // Tracks
        float distanceA = vehicle != null ? Mth.m_14179_(partialTicks, vehicle.prevTrackDistanceA, vehicle.trackDistanceA) : 0F;
        // Each side interpolates its own track distance, which lets the two tracks animate at
        // different speeds.
        float distanceB = vehicle != null ? Mth.m_14179_(partialTicks, vehicle.prevTrackDistanceB, vehicle.trackDistanceB) : 0F;
        this.renderRunningGear(matrixStack, renderTypeBuffer, light, false, distanceA);
        this.renderRunningGear(matrixStack, renderTypeBuffer, light, true, distanceB);

        float turretYaw = vehicle != null ? vehicle.getTurretYaw(partialTicks) : 0F;
        float gunPitch = vehicle != null ? vehicle.getGunPitch(partialTicks) : 0F;
        float recoil = vehicle != null ? Mth.m_14179_(partialTicks, vehicle.prevRecoil, vehicle.recoil) : 0F;

        // Translate to turret position
        matrixStack.m_85836_();
        // The turret rotates about a vertical axis through the pivot's X and Z. Shifting down 8
        // pixels before the yaw and back up 8 after leaves the height unchanged.
        translatePixels(matrixStack, (float) TankEntity.TURRET_PIVOT.f_82479_, (float) TankEntity.TURRET_PIVOT.f_82480_ - 8, (float) TankEntity.TURRET_PIVOT.f_82481_);
        matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(-turretYaw));
        translatePixels(matrixStack, 0, 8, 0);

        // Render the turret
        this.renderDamagedPart(vehicle,SpecialModels.TANK_TURRET.getModel(), matrixStack, renderTypeBuffer, light);

        // Translate to gun position
        translatePixels(matrixStack, (float) TankEntity.GUN_PIVOT.f_82479_, (float) TankEntity.GUN_PIVOT.f_82480_ - 8, (float) TankEntity.GUN_PIVOT.f_82481_);

        // Rotate and render the barrel
        matrixStack.m_252781_(Axis.POSITIVE_X.m_252977_(-gunPitch));
        // The recoil shift comes after the pitch, so the barrel slides back along its own aim. For
        // example, recoil 1.0 moves it -2.5 pixels, which is -0.15625 blocks.
        translatePixels(matrixStack, 0, 0, -recoil * RECOIL_DISTANCE);
        translatePixels(matrixStack, 0, 5, 18);
        this.renderDamagedPart(vehicle, SpecialModels.TANK_BARREL.getModel(), matrixStack, renderTypeBuffer, light);
        // This pop undoes the turret push, so any later drawing is back in the hull frame.
        matrixStack.m_85849_();
    }

    /**
     * Draws one side's track, road wheels, idler and sprocket, all driven by the same track
     * distance, so the links and wheels stay in step.
     */
    private void renderRunningGear(PoseStack matrixStack, MultiBufferSource buffer, int light, boolean sideB, float distance)
    {
        // Render the track, picking one of four animation frames per link
        int frame = Math.floorMod((int) Math.floor(distance / (LINK / 4)), 4);
        // The track model is drawn without its own push, so it uses the hull transform as it
        // stands.
        RenderUtil.renderColoredModel((sideB ? TRACK_B : TRACK_A)[frame].getModel(), ItemDisplayContext.NONE, false, matrixStack, buffer, -1, light, OverlayTexture.f_118083_);

        // After renderWheel subtracts 8, side A sits at -7.6 and side B at +7.6 pixels, the same
        // distance either side of centre.
        float x = sideB ? 15.6F : WHEEL_X;

        // Render each road wheel
        for(float z : WHEELS_Z)
        {
            // Arc length over radius gives the turn angle, so for the same track travel a smaller
            // wheel spins further.
            renderWheel(matrixStack, buffer, light, SpecialModels.TANK_ROAD_WHEEL, x, WHEEL_Y, z, distance / WHEEL_RADIUS, 1.0F, sideB);
        }

        // Render idler wheel
        float size = IDLER_RADIUS / WHEEL_RADIUS;
        // The idler reuses the road wheel model scaled by 1.6/1.8, about 0.889, and turns by
        // distance over its own radius.
        renderWheel(matrixStack, buffer, light, SpecialModels.TANK_ROAD_WHEEL, x, IDLER_Y, IDLER_Z, distance / IDLER_RADIUS, size, sideB);

        // Render drive sprocket
        renderWheel(matrixStack, buffer, light, SpecialModels.TANK_SPROCKET, x, SPROCKET_Y, SPROCKET_Z, distance / SPROCKET_RADIUS, 1.0F, sideB);
    }

    /**
     * Pushes and pops its own pose, so every wheel starts from the same side transform and
     * transforms never build up across the loop.
     */
    private void renderWheel(PoseStack matrixStack, MultiBufferSource buffer, int light, SpecialModels model, float x, float y, float z, float angle, float scale, boolean sideB)
    {
        matrixStack.m_85836_();
        // Subtracting 8 from each axis measures the model-space coordinates from the centre of a
        // 16-pixel block.
        translatePixels(matrixStack, x - 8, y - 8, z - 8);
        // The spin about X is applied before the side-B flip and the scale, so the flip mirrors
        // the wheel model without changing how far it has rolled.
        matrixStack.m_252781_(Axis.POSITIVE_X.m_252961_(angle));
        if(sideB)
        {
            matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(180F));
        }
        matrixStack.m_85841_(scale, scale, scale);
        RenderUtil.renderColoredModel(model.getModel(), ItemDisplayContext.NONE, false, matrixStack, buffer, -1, light, OverlayTexture.f_118083_);
        matrixStack.m_85849_();
    }

    @Override
    protected void renderFuelPort(@Nullable TankEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        // Any one of these cases draws only the plain fuel cap: no vehicle, the port is hidden, or
        // no fuel is needed. A null vehicle short-circuits before requiresFuel is called.
        if ((vehicle == null || !vehicle.shouldRenderFuelPort()) || !vehicle.requiresFuel())
        {
            RenderUtil.renderColoredModel(SpecialModels.TANK_FUEL_CAP.getModel(), ItemDisplayContext.NONE, false, matrixStack, renderTypeBuffer, -1, light, OverlayTexture.f_118083_);
            return;
        }
        super.renderFuelPort(vehicle, matrixStack, renderTypeBuffer, light);
    }

    /**
     * Turns pixel units into blocks at sixteen pixels per block. For example, 8 pixels becomes
     * 0.5.
     */
    private static void translatePixels(PoseStack matrixStack, float x, float y, float z)
    {
        matrixStack.m_252880_(x * 0.0625F, y * 0.0625F, z * 0.0625F);
    }

    @Override
    public @Nullable EntityRayTracer.IRayTraceTransforms getRayTraceTransforms()
    {
        // Only the hull, the fuel cap and the key port get ray trace transforms, so those are the
        // only parts a ray can hit.
        return (tracer, transforms, parts) -> {
            EntityRayTracer.createTransformListForPart(SpecialModels.TANK_HULL, parts, transforms);
            EntityRayTracer.createFuelPartTransforms(ModEntities.TANK.get(), SpecialModels.TANK_FUEL_CAP, parts, transforms);
            EntityRayTracer.createKeyPortTransforms(ModEntities.TANK.get(), parts, transforms);
        };
    }
}
