/*
 * Renders the asphalt paving truck: its body, a box of liquid asphalt whose height follows the
 * tank fill, and a steering wheel turned by the interpolated wheel angle. It also poses the
 * rider's arms and legs. render derives the inner tank size from the TANK_ bounds minus an inset
 * at each end and scales the height by getAsphaltFill. It then rotates 90 degrees about
 * TANK_CENTER and hands the box to drawFluid, which emits textured quads only when the tank holds
 * LIQUID_ASPHALT and the still texture resolves to a sprite. applyPlayerModel uses the same
 * wheel-angle interpolation as render, with a smaller multiplier.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityAsphaltPavingTruck;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidTank;

public class RenderAsphaltPavingTruck extends AbstractRenderVehicle<EntityAsphaltPavingTruck>
{
    /**
     * Interior bounds of the tank on each axis. render subtracts TANK_INSET from both ends of each
     * range, so with these values the fluid box is 0.45 wide, 0.34 tall when full and 0.919 deep.
     */
    private static final double TANK_MIN_X = 0.14;
    private static final double TANK_MAX_X = 0.61;
    private static final double TANK_MIN_Y = 0.12;
    private static final double TANK_MAX_Y = 0.48;
    private static final double TANK_MIN_Z = -0.69;
    private static final double TANK_MAX_Z = 0.249;
    private static final double TANK_INSET = 0.01;

    /**
     * Pivot for the 90 degree turn in render. The fluid box is drawn in unturned coordinates, and
     * this point is moved to the origin, rotated about and moved back.
     */
    private static final double TANK_CENTER_X = -0.116;
    private static final double TANK_CENTER_Y = 0.631;
    private static final double TANK_CENTER_Z = -0.338;

    /**
     * Draws a box of still-fluid texture with its low corner at (x, y, z) and size width by height
     * by depth. Only the faces at z, at z + depth and at y + height are emitted. Each texture
     * range is the sprite's span scaled by the matching box dimension and capped at the span's
     * end, so dimensions below 1 show a proportional slice of the texture.
     */
    private void drawFluid(FluidTank tank, double x, double y, double z, double width, double height, double depth)
    {
        // If the tank is empty or doesn't hold asphalt, bail!
        if(tank.getFluid() == null || tank.getFluid().getFluid() != ModFluids.LIQUID_ASPHALT)
            return;

        // The fluid's still texture is looked up in the texture map by its resource string. A null
        // sprite skips all drawing.
        ResourceLocation resource = tank.getFluid().getFluid().getStill();
        TextureAtlasSprite sprite = Minecraft.func_71410_x().func_147117_R().getTextureExtry(resource.toString());

        if(sprite != null) //Is this needed? Assume Minecraft will handle missing textures
        {
            double minU = sprite.func_94209_e();
            // Example: with width 0.45, maxU lands 45% of the way across the sprite. A dimension
            // above 1 would be capped at the sprite's edge rather than tiling.
            double maxU = Math.min(minU + (sprite.func_94212_f() - minU) * width, sprite.func_94212_f());
            double minV = sprite.func_94206_g();
            double maxV = Math.min(minV + (sprite.func_94210_h() - minV) * height, sprite.func_94210_h());

            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            GlStateManager.func_179140_f();

            Tessellator tessellator = Tessellator.func_178181_a();
            BufferBuilder buffer = tessellator.func_178180_c();

            // Left side
            buffer.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            // Side faces are tinted 0.75 grey while the top uses 1.0 white, so the sides show
            // darker than the surface.
            buffer.func_181662_b(x + width, y, z).func_187315_a(maxU, minV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            buffer.func_181662_b(x, y, z).func_187315_a(minU, minV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            buffer.func_181662_b(x, y + height, z).func_187315_a(minU, maxV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            buffer.func_181662_b(x + width, y + height, z).func_187315_a(maxU, maxV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            tessellator.func_78381_a();

            // Right side
            buffer.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            // Same quad shifted to z + depth. The x order of the corners is reversed relative to
            // the first face, while the U values keep their order.
            buffer.func_181662_b(x, y, z + depth).func_187315_a(maxU, minV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            buffer.func_181662_b(x + width, y, z + depth).func_187315_a(minU, minV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            buffer.func_181662_b(x + width, y + height, z + depth).func_187315_a(minU, maxV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            buffer.func_181662_b(x, y + height, z + depth).func_187315_a(maxU, maxV).func_181666_a(0.75F, 0.75F, 0.75F, 1.0F).func_181675_d();
            tessellator.func_78381_a();

            // Total fluid volume was height * width * depth
            // But since this tank is sideways, we need to swap these dimensions around to find new width, height, and depth.
            maxU = Math.min(minU + (sprite.func_94212_f() - minU) * depth, sprite.func_94212_f());
            // For the top, U spans depth and V spans width. Example: 0.919 of the sprite along z
            // and 0.45 along x, matching the top face's extent.
            maxV = Math.min(minV + (sprite.func_94210_h() - minV) * width, sprite.func_94210_h());

            // Top
            buffer.func_181668_a(7, DefaultVertexFormats.field_181709_i);
            buffer.func_181662_b(x, y + height, z).func_187315_a(maxU, minV).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(x, y + height, z + depth).func_187315_a(minU, minV).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(x + width, y + height, z + depth).func_187315_a(minU, maxV).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
            buffer.func_181662_b(x + width, y + height, z).func_187315_a(maxU, maxV).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
            tessellator.func_78381_a();
            GlStateManager.func_179145_e();
        }
    }

    /**
     * Draws the body, then the fluid, then the steering wheel. The fluid is drawn before the
     * body's transform block is closed, so it shares the 1.5 scale and 0.1 lift given to the body,
     * and the TANK_ values are in the body's units.
     */
    @Override
    public void render(EntityAsphaltPavingTruck entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179139_a(1.5, 1.5, 1.5);
        GlStateManager.func_179137_b(0, 0.1, 0);
        renderDamagedPart(entity, SpecialModels.ASPHALT_PAVING_TRUCK_BODY.getModel());

        //Length, Width and Height of the tank when full
        double tankWidth = (TANK_MAX_X - TANK_MIN_X) - (2 * TANK_INSET);
        // Each dimension loses TANK_INSET at both ends. Example: height is (0.48 - 0.12) - 0.02 =
        // 0.34.
        double tankHeight = (TANK_MAX_Y - TANK_MIN_Y) - (2 * TANK_INSET);
        double tankDepth = (TANK_MAX_Z - TANK_MIN_Z) - (2 * TANK_INSET);

        //Scale the tank height according to how full the tank is.
        double fillHeight = tankHeight * entity.getAsphaltFill(partialTicks);

        // A fill of 0 skips the extra transforms and drawFluid entirely. At a fill of 0.5,
        // fillHeight is 0.34 * 0.5 = 0.17.
        if(fillHeight > 0)
        {
            //Move origin of rotation to tank center
            GlStateManager.func_179094_E();

            GlStateManager.func_179137_b(TANK_CENTER_X, TANK_CENTER_Y, TANK_CENTER_Z);
            //Rotate around tank center
            GlStateManager.func_179114_b(90, 0, 1, 0);
            //Move origin back to real origin
            GlStateManager.func_179137_b(-TANK_CENTER_X, -TANK_CENTER_Y, -TANK_CENTER_Z);

            //Draw w.r.t. rotated tank origin
            drawFluid(
                    entity.getAsphaltTank(),
                    TANK_MIN_X + TANK_INSET,
                    TANK_MIN_Y + TANK_INSET,
                    TANK_MIN_Z + TANK_INSET,
                    tankWidth, fillHeight, tankDepth
            );

            GlStateManager.func_179121_F();
        }

        GlStateManager.func_179121_F();

        // RENDER WHEEL
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(0, 2.0, 0.6);
        GlStateManager.func_179114_b(-45, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179139_a(0.9, 0.9, 0.9);
        // Interpolates between the previous and current wheel angle by partialTicks. Example: prev
        // 10, current 30 and partialTicks 0.5 give 20, which normalises to 0.444 and turns the
        // wheel 11.1 degrees.
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalise from -1.0 (left) to 1.0 (right)
        float turnRotation = wheelAngleNormal * 25F; //Min and max angle of wheel
        GlStateManager.func_179114_b(turnRotation, 0F, 1F, 0F); //Rotation in degrees of wheel
        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());
        GlStateManager.func_179121_F();
    }

    @Override
    public void applyPlayerModel(EntityAsphaltPavingTruck entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // Both arms share a -55 degree base pitch and move in opposite directions by up to 6
        // degrees. At a wheel angle of 45, turnRotation is 6, so field_178723_h pitches -61
        // degrees and field_178724_i pitches -49.
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        float wheelAngleNormal = wheelAngle / 45F; // Normalize from -1.0 (left) to 1.0 (right)
        float turnRotation = wheelAngleNormal * 6F;
        model.field_178723_h.field_78795_f = (float) Math.toRadians(-55F - turnRotation);
        model.field_178723_h.field_78796_g = (float) Math.toRadians(-7D);
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-55F + turnRotation);
        model.field_178724_i.field_78796_g = (float) Math.toRadians(7D);

        // Leg angles do not depend on steering: -65 pitch with 20 degrees of yaw of opposite sign
        // on each leg.
        model.field_178721_j.field_78795_f = (float) Math.toRadians(-65D);
        model.field_178721_j.field_78796_g = (float) Math.toRadians(20D);
        model.field_178722_k.field_78795_f = (float) Math.toRadians(-65D);
        model.field_178722_k.field_78796_g = (float) Math.toRadians(-20D);
    }
}
