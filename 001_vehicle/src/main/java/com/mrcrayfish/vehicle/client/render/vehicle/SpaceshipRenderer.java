/*
 * Draws the spaceship by setting up a pose for the body and then layering each part onto it. One
 * thruster extension value, interpolated from the entity for the frame, drives the sleeve, stem
 * and wing offsets and the flame's length. setupTransformsAndRender applies the body position from
 * the vehicle properties and then calls render, which adds the lean and draws everything inside
 * its own saved pose, so no transform reaches the caller. With a null vehicle the extension is
 * zero and the lean, glow lights and flame are all skipped.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mrcrayfish.vehicle.client.EntityRayTracer;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractPoweredRenderer;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.SpaceshipEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.util.RenderUtil;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Renders the spaceship from separate parts: the body, the telescoping thruster sleeves and stem,
 * the sliding wings, the fuel port and, while thrusting, a translucent exhaust flame.
 */
public class SpaceshipRenderer extends AbstractPoweredRenderer<SpaceshipEntity>
{
    /** Scale from spaceship model units to blocks */
    private static final float UNIT = 3.0F / 16.0F;

    /** Travel of the thruster sleeves along Z at full thruster extension, in model units. */
    private static final float SLEEVE_A_TRAVEL = 1.15F;
    /**
     * Sleeve B travels about twice as far as sleeve A, so the two telescope; at full extension B
     * moves -2.28 * 0.1875 = -0.4275 blocks and A moves -0.215625.
     */
    private static final float SLEEVE_B_TRAVEL = 2.28F;

    /** Z of the stem base and the height of the thruster axis, in model units. */
    private static final float STEM_BASE_Z = -20.07F;
    /**
     * AXIS_Y * UNIT - 0.5 = 1.215625, the centreY value used in renderFlame, which allows for the
     * half-block lift in setupTransformsAndRender.
     */
    private static final float AXIS_Y = 9.15F;
    /**
     * FACE_Z - MOUTH_DEPTH = -20.17, the Z at which renderFlame starts the flame before adding
     * sleeve B's travel.
     */
    private static final float FACE_Z = -18.57F;
    private static final float MOUTH_DEPTH = 1.6F;
    /** Height of the lean pivot, in model units. */
    private static final float LEAN_PIVOT_Y = 9.0F;
    /** X travel of the wings at full thruster extension, in model units. */
    private static final float WING_TRAVEL = 8.85F;
    /** Flame mesh density: axial segments x sides around the axis. */
    private static final int FLAME_SEGMENTS = 8;
    /**
     * Each flame shell emits FLAME_SEGMENTS * FLAME_SIDES * 2 = 256 quads, so raising either value
     * multiplies the vertex count.
     */
    private static final int FLAME_SIDES = 16;

    public SpaceshipRenderer(VehicleProperties defaultProperties)
    {
        super(defaultProperties);
        // This call goes through the override below, so the colour passes unchanged unless it
        // equals the first dye colour.
        this.setColor(SpaceshipEntity.DEFAULT_COLOR);
    }

    @Override
    public void setColor(int color) {
        // the first dye colour is replaced by the ship's default grey
        super.setColor(color == VehicleEntity.DYE_TO_COLOR[0] ? SpaceshipEntity.DEFAULT_COLOR: color);
    }

    @Override
    public void setupTransformsAndRender(@Nullable SpaceshipEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        // The rotations come before the translation and scale, so the body offset is measured in
        // the rotated frame, and the final 0.5 lift is scaled along with everything else; the
        // saved pose is restored after render.
        matrixStack.m_85836_();
        VehicleProperties properties = this.vehiclePropertiesProperty.get(vehicle);
        PartPosition bodyPosition = properties.getBodyPosition();

        matrixStack.m_252781_(Axis.f_252529_.m_252977_((float) bodyPosition.getRotX()));
        matrixStack.m_252781_(Axis.f_252436_.m_252977_((float) bodyPosition.getRotY()));
        matrixStack.m_252781_(Axis.f_252403_.m_252977_((float) bodyPosition.getRotZ()));
        matrixStack.m_85837_(bodyPosition.getX(), bodyPosition.getY(), bodyPosition.getZ());
        matrixStack.m_85841_((float) bodyPosition.getScale(), (float) bodyPosition.getScale(), (float) bodyPosition.getScale());
        matrixStack.m_85837_(0D, 0.5D, 0D);

        this.render(vehicle, matrixStack, renderTypeBuffer, partialTicks, light);
        matrixStack.m_85849_();
    }

    @Override
    protected void render(@Nullable SpaceshipEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        boolean real = vehicle != null;
        // A null vehicle renders with the thruster retracted.
        float extension = real ? vehicle.getThrusterExtension(partialTicks) : 0F;

        matrixStack.m_85836_();

        if(real)
        {
            // pivot the lean around a point above the render origin
            float pivotY = 1.1875F;
            // Translating up, rotating and translating back makes pitch and roll turn about a
            // point 1.1875 blocks above the origin rather than the origin itself; pitch is negated
            // before use.
            matrixStack.m_252880_(0F, pivotY, 0F);

            matrixStack.m_252781_(Axis.f_252529_.m_252977_(-vehicle.getLeanPitch(partialTicks)));
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(vehicle.getLeanRoll(partialTicks)));

            matrixStack.m_252880_(0F, -pivotY, 0F);
        }

        // The body is drawn after the lean, so it and every part below share the same tilt.
        this.renderDamagedPart(vehicle, SpecialModels.SPACESHIP.getModel(), matrixStack, renderTypeBuffer, light);

        if(real)
        {
            RenderUtil.renderGlowModel(SpecialModels.SPACESHIP_LIGHTS.getModel(), matrixStack, renderTypeBuffer);
        }

        // Negative Z offsets move the sleeves backwards; at extension 0.5, sleeve A moves -1.15 *
        // 0.5 * 0.1875 = -0.1078 blocks.
        this.renderThrusterPart(vehicle, SpecialModels.SPACESHIP_SLEEVE_A, SpecialModels.SPACESHIP_SLEEVE_A_LIGHTS, -SLEEVE_A_TRAVEL * extension * UNIT, 1F, matrixStack, renderTypeBuffer, light);
        this.renderThrusterPart(vehicle, SpecialModels.SPACESHIP_SLEEVE_B, SpecialModels.SPACESHIP_SLEEVE_B_LIGHTS, -SLEEVE_B_TRAVEL * extension * UNIT, 1F, matrixStack, renderTypeBuffer, light);

        // the stem is stretched along Z by the extension and hidden while retracted
        if(extension > 0.01F)
        {
            // An offset of 0 with stretch equal to extension scales the stem along Z about its
            // base, so at 0.5 it is drawn at half length; below 0.01 it would be nearly flat, so
            // it is skipped.
            this.renderThrusterPart(vehicle, SpecialModels.SPACESHIP_STEM, SpecialModels.SPACESHIP_STEM_LIGHTS, 0F, extension, matrixStack, renderTypeBuffer, light);
        }

        // the wings slide outward as the thruster extends
        this.renderWing(vehicle, SpecialModels.SPACESHIP_WING_LEFT, WING_TRAVEL * extension * UNIT, matrixStack, renderTypeBuffer, light);
        // The opposite signs move the two wings apart symmetrically; at full extension each wing
        // moves 8.85 * 0.1875 = 1.659375 blocks.
        this.renderWing(vehicle, SpecialModels.SPACESHIP_WING_RIGHT, -WING_TRAVEL * extension * UNIT, matrixStack, renderTypeBuffer, light);

        this.renderFuelPort(vehicle, matrixStack, renderTypeBuffer, light);

        if(real)
        {
            float thrust = vehicle.getThrust(partialTicks);
            if(thrust > 0.01F)
            {
                // Tick count plus partial ticks gives a smoothly rising time for the flicker.
                float time = vehicle.f_19797_ + partialTicks;
                // The flame is drawn last, still inside the leaned pose, into its own buffer
                // separate from the model parts.
                this.renderFlame(matrixStack, renderTypeBuffer.m_6299_(RenderType.m_110502_()), thrust, extension, time);
            }
        }

        matrixStack.m_85849_();
    }

    private void renderWing(@Nullable SpaceshipEntity vehicle, SpecialModels model, float offsetX, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        // Only X is shifted; the pose is saved and restored so the offset does not carry into
        // later parts.
        matrixStack.m_85836_();
        matrixStack.m_252880_(offsetX, 0F, 0F);
        this.renderDamagedPart(vehicle, model.getModel(), matrixStack, renderTypeBuffer, light);
        matrixStack.m_85849_();
    }

    @Override
    protected void renderFuelPort(@Nullable SpaceshipEntity vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        // The closed cap model is drawn instead whenever there is no entity, the port should not
        // be shown or the ship needs no fuel; otherwise the parent draws the port.
        if(vehicle == null || !vehicle.shouldRenderFuelPort() || !vehicle.requiresFuel())
        {
            this.renderDamagedPart(vehicle, SpecialModels.SPACESHIP_FUEL_CAP.getModel(), matrixStack, renderTypeBuffer, light);
            return;
        }
        super.renderFuelPort(vehicle, matrixStack, renderTypeBuffer, light);
    }

    /**
     * Renders one part of the thruster, shifted along Z and optionally stretched along Z about
     * the stem base, together with its glow lights.
     */
    private void renderThrusterPart(@Nullable SpaceshipEntity vehicle, SpecialModels model, SpecialModels lights, float offsetZ, float stretch, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        matrixStack.m_85836_();
        matrixStack.m_252880_(0F, 0F, offsetZ);
        // The anchor equals STEM_BASE_Z * UNIT = -20.07 * 0.1875, so translating to it, scaling Z
        // and translating back keeps the stem base fixed while the far end moves; a stretch of
        // exactly 1 skips this.
        if(stretch != 1F)
        {
            // stretch about the stem base
            float anchor = -3.763125F;
            matrixStack.m_252880_(0F, 0F, anchor);
            matrixStack.m_85841_(1F, 1F, stretch);
            matrixStack.m_252880_(0F, 0F, -anchor);
        }
        this.renderDamagedPart(vehicle, model.getModel(), matrixStack, renderTypeBuffer, light);
        if(vehicle != null)
        {
            // The glow lights are drawn after the part, so they share its offset and stretch.
            RenderUtil.renderGlowModel(lights.getModel(), matrixStack, renderTypeBuffer);
        }
        matrixStack.m_85849_();
    }

    /**
     * Exhaust flame: three nested translucent shells behind the thruster whose length grows with
     * thrust and extension and flickers over time.
     */
    private void renderFlame(PoseStack matrixStack, VertexConsumer consumer, float thrust, float extension, float time)
    {
        // The product of two sines at different rates stays within [-1, 1], so flicker ranges from
        // 0.84 to 1.0 and repeats irregularly.
        float flicker = 0.92F + 0.08F * Mth.m_14031_(time * 1.7F) * Mth.m_14031_(time * 2.9F + 1F);
        // Length uses raw thrust but alpha uses power capped at 1, so thrust above 1 lengthens the
        // flame without making it more opaque.
        float power = Math.min(1F, thrust);
        // For example, thrust 1, extension 1 and flicker 1 give (0.6 + 2.2) * 1.6 = 4.48 blocks;
        // thrust 0.5 with extension 0 gives 1.7 blocks times the flicker.
        float length = (0.6F + 2.2F * thrust) * (1F + 0.6F * extension) * flicker;
        // The start follows sleeve B's travel: -20.17 * 0.1875 = -3.781875 blocks when retracted
        // and -22.45 * 0.1875 = -4.209375 when fully extended.
        float startZ = (-20.17F - SLEEVE_B_TRAVEL * extension) * UNIT;
        float centreY = 1.2156249F;

        // The pose matrix is read once and passed with every vertex, so the shells pick up the
        // lean and body transforms.
        Matrix4f pose = matrixStack.m_85850_().m_252922_();

        // outer shell
        this.flameShell(pose, consumer, centreY, startZ, length, 0.54375005F, 0.8F, 0.35F * extension, 236, 250, 255, power);
        // middle shell
        this.flameShell(pose, consumer, centreY, startZ, length * 0.85F, 0.41250002F, 0.9F, 0F, 110, 215, 255, power * 0.6F);
        // inner shell
        this.flameShell(pose, consumer, centreY, startZ, length * 0.6F, (1F + 0.2F * extension) * UNIT, 0.6F, 0F, 40, 120, 255, power * 0.3F);
    }

    /**
     * One shell of the flame: a tube along -Z that narrows from startRadius to nothing at the tip
     * and fades out towards it. Taper is the exponent of the narrowing, knots adds bulges along
     * the length. Each quad is emitted in both windings so it is visible from either side.
     */
    private void flameShell(Matrix4f pose, VertexConsumer consumer, float centreY, float startZ, float length, float startRadius, float taper, float knots, int r, int g, int b, float alpha)
    {
        // Each profile is sampled at FLAME_SEGMENTS + 1 rings, so rings i and i + 1 bound each
        // segment.
        float[] radius = new float[FLAME_SEGMENTS + 1];
        float[] z = new float[FLAME_SEGMENTS + 1];
        int[] a = new int[FLAME_SEGMENTS + 1];
        for(int i = 0; i <= FLAME_SEGMENTS; i++)
        {
            float s = i / (float) FLAME_SEGMENTS;
            // At s = 0 the sine term is zero and the radius is startRadius; at s = 1 the radius is
            // zero. The absolute sine over 3.5 half-turns adds bulges scaled by knots, and with
            // knots 0 the shell tapers smoothly.
            radius[i] = startRadius * (float) Math.pow(1F - s, taper) * (1F + knots * Math.abs(Mth.m_14031_(s * 3.1415927F * 3.5F)));
            z[i] = startZ - length * s;
            // Alpha fades linearly to zero at the tip; with alpha 1 the first ring gets 0.6 * 255
            // = 153.
            a[i] = (int) (0.6F * 255F * alpha * (1F - s));
        }

        for(int k = 0; k < FLAME_SIDES; k++)
        {
            // 6.2831855 is a full turn in radians, so k steps around the axis in FLAME_SIDES equal
            // slices.
            float a0 = 6.2831855F * k / FLAME_SIDES;
            float a1 = 6.2831855F * (k + 1) / FLAME_SIDES;
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);

            for(int i = 0; i < FLAME_SEGMENTS; i++)
            {
                float r0 = radius[i], r1 = radius[i + 1];
                // The corners run from ring i to ring i + 1 along edge a0 and back along edge a1,
                // each corner taking its own ring's alpha.
                consumer.m_252986_(pose, r0 * c0, centreY + r0 * s0, z[i]).m_6122_(r, g, b, a[i]).m_5752_();
                consumer.m_252986_(pose, r1 * c0, centreY + r1 * s0, z[i + 1]).m_6122_(r, g, b, a[i + 1]).m_5752_();
                consumer.m_252986_(pose, r1 * c1, centreY + r1 * s1, z[i + 1]).m_6122_(r, g, b, a[i + 1]).m_5752_();
                consumer.m_252986_(pose, r0 * c1, centreY + r0 * s1, z[i]).m_6122_(r, g, b, a[i]).m_5752_();

                // The same quad in reverse order makes it visible from inside the shell.
                consumer.m_252986_(pose, r0 * c1, centreY + r0 * s1, z[i]).m_6122_(r, g, b, a[i]).m_5752_();
                consumer.m_252986_(pose, r1 * c1, centreY + r1 * s1, z[i + 1]).m_6122_(r, g, b, a[i + 1]).m_5752_();
                consumer.m_252986_(pose, r1 * c0, centreY + r1 * s0, z[i + 1]).m_6122_(r, g, b, a[i + 1]).m_5752_();
                consumer.m_252986_(pose, r0 * c0, centreY + r0 * s0, z[i]).m_6122_(r, g, b, a[i]).m_5752_();
            }
        }
    }

    @Nullable
    @Override
    public EntityRayTracer.IRayTraceTransforms getRayTraceTransforms()
    {
        // Only the body and the fuel cap get ray-trace transforms; the sleeves, stem and wings are
        // not included.
        return (entityRayTracer, transforms, parts) -> {
            EntityRayTracer.createTransformListForPart(SpecialModels.SPACESHIP, parts, transforms);
            EntityRayTracer.createFuelPartTransforms(ModEntities.SPACESHIP.get(), SpecialModels.SPACESHIP_FUEL_CAP, parts, transforms);
        };
    }
}
