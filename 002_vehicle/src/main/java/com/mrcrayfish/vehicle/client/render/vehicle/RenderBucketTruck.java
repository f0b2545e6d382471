/*
 * Renders the bucket truck: the body, a bucket back shifted 2.9 units behind it, a textured pile
 * inside the cargo box whose height follows the entity's interpolated fill level, and a steering
 * wheel that turns with the front wheels. render picks the pile texture from MATERIAL_TEXTURES by
 * the entity's key. It passes the box corner and size to drawSolidPile, which builds a wavy 6x6
 * quad surface from the block atlas sprite. applyPlayerModel poses the controlling rider's model
 * parts from the same interpolated wheel angle.
 */
package com.mrcrayfish.vehicle.client.render.vehicle;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.client.render.AbstractRenderVehicle;
import com.mrcrayfish.vehicle.entity.vehicle.EntityBucketTruck;
import com.mrcrayfish.vehicle.util.RenderUtil;

import java.util.HashMap;
import java.util.Map;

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

public class RenderBucketTruck extends AbstractRenderVehicle<EntityBucketTruck>
{
    /**
     * Cargo box bounds in the model's space; the pile is drawn inside them, pulled in by
     * CARGO_INSET on every side.
     */
    private static final double CARGO_MIN_X = -0.65;
    private static final double CARGO_MAX_X = 0.65;
    private static final double CARGO_MIN_Y = 0.0;
    private static final double CARGO_MAX_Y = 1.05;
    private static final double CARGO_MIN_Z = -2.55;
    private static final double CARGO_MAX_Z = 0.3;
    /**
     * Keeps the pile's faces off the box walls; with 0.01 taken from each side, the width becomes
     * 1.30 - 0.02 = 1.28.
     */
    private static final double CARGO_INSET = 0.01;
    /**
     * Maps the entity's texture key to a block texture; it is filled in the static block, and its
     * "gravel" entry is the fallback for unknown keys.
     */
    private static final Map<String, ResourceLocation> MATERIAL_TEXTURES = new HashMap();

    @Override
    public SpecialModels getTowBarModel()
    {
        return SpecialModels.BIG_TOW_BAR;
    }

    @Override
    public void render(EntityBucketTruck entity, float partialTicks)
    {
        // The body is drawn in the vehicle's own space; only the bucket back below gets the extra
        // -2.9 z offset, which the surrounding pair of calls keeps local to it.
        this.renderDamagedPart(entity, SpecialModels.BUCKET_BODY.getModel());
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.0F, 0.0F, -2.9F);
        this.renderDamagedPart(entity, SpecialModels.BOX_BACK_BUCKET.getModel());
        GlStateManager.func_179121_F();

        // Sizes after the inset: width 1.28, height 1.05 - 0.02 = 1.03, depth 0.3 + 2.55 - 0.02 =
        // 2.83.
        double cargoWidth = CARGO_MAX_X * 2.0 - CARGO_INSET * 2.0;
        double cargoHeight = CARGO_MAX_Y - CARGO_MIN_Y - CARGO_INSET * 2.0;  //from bottom of the bucket
        double cargoDepth = CARGO_MAX_Z - CARGO_MIN_Z - CARGO_INSET * 2.0;

        // Scales the full height by the interpolated fill, so a fill of 0.5 gives a pile top 0.515
        // above the inset floor; a zero or negative fill skips the pile entirely.
        double fillHeight = cargoHeight * entity.getBlockFill(partialTicks);
        if(fillHeight > 0.0)
        {
            String key = entity.getRenderTextureKey();
            ResourceLocation texture = MATERIAL_TEXTURES.get(key);
            if(texture == null)
            {
                texture = MATERIAL_TEXTURES.get("gravel");
            }
            if(texture != null)
            {
                // The corner passed is (-0.64, 0.01, -2.54); the number from func_145782_y seeds
                // the wave phase, so each entity's pile has its own shape.
                drawSolidPile(texture, CARGO_MIN_X + CARGO_INSET, CARGO_MIN_Y+CARGO_INSET, CARGO_MIN_Z + CARGO_INSET, cargoWidth, fillHeight, cargoDepth, entity.func_145782_y());
            }
        }

        GlStateManager.func_179094_E();
        // Places the steering wheel and tilts it by -67.5 degrees; the turn rotation is applied
        // after the tilt, so the wheel spins about its own tilted column.
        GlStateManager.func_179137_b(0.2825, 0.225, 1.0625);
        GlStateManager.func_179114_b(-67.5F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179137_b(0.0, -0.02, 0.0);
        GlStateManager.func_179139_a(0.75, 0.75, 0.75);
        float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
        // Maps wheel angle to steering-wheel turn: a wheel angle of 45 degrees gives 25 degrees,
        // and 18 gives 10.
        float wheelAngleNormal = wheelAngle / 45.0F;
        float turnRotation = wheelAngleNormal * 25.0F;
        GlStateManager.func_179114_b(turnRotation, 0.0F, 1.0F, 0.0F);
        RenderUtil.renderColoredModel(SpecialModels.GO_KART_STEERING_WHEEL.getModel(), ItemCameraTransforms.TransformType.NONE, entity.getColor());
        GlStateManager.func_179121_F();
    }

    /**
     * Builds one textured surface from a grid of quads over x..x+width by z..z+depth, with heights
     * around y+height; it returns without drawing if the atlas has no sprite for the texture.
     */
    private void drawSolidPile(ResourceLocation texture, double x, double y, double z, double width, double height, double depth, float seed)
    {
        TextureAtlasSprite sprite = Minecraft.func_71410_x().func_147117_R().getTextureExtry(texture.toString());
        if(sprite == null)
        {
            return;
        }

        // Sprite UV bounds; the whole grid spans them once, so a single copy of the texture is
        // stretched over the pile.
        double minU = sprite.func_94209_e();
        double maxU = sprite.func_94212_f();
        double minV = sprite.func_94206_g();
        double maxV = sprite.func_94210_h();

        // The atlas must be bound for the sprite UVs to land on the right texels; lighting is off
        // while the quads draw and is switched back on at the end.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        GlStateManager.func_179140_f();

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        // Six cells per side gives 36 quads, with vertices at k/6 of the width and depth.
        int grid = 6;
        // Wave amplitude and rim drop grow with height and then cap: a height of 0.2 gives a wave
        // of 0.11 and a drop of 0.07. The wave caps at 0.16 from a height of about 0.343, and the
        // drop caps at 0.08 from 0.24.
        double wave = Math.min(0.16, 0.04 + height * 0.35);
        double freqA = 6.5;
        double freqB = 9.0;
        double phase = seed * 0.37;
        double edgeDrop = Math.min(0.08, 0.02 + height * 0.25);

        // Mode 7 is GL_QUADS, so every four vertices form one quad; each vertex must supply
        // position, texture and color in the order of the chosen format.
        buffer.func_181668_a(7, DefaultVertexFormats.field_181709_i);
        for(int gx = 0; gx < grid; gx++)
        {
            double fx0 = gx / (double)grid;
            double fx1 = (gx + 1) / (double)grid;
            double px0 = x + (width * fx0);
            double px1 = x + (width * fx1);
            double u0 = minU + (maxU - minU) * fx0;
            double u1 = minU + (maxU - minU) * fx1;

            for(int gz = 0; gz < grid; gz++)
            {
                double fz0 = gz / (double)grid;
                double fz1 = (gz + 1) / (double)grid;
                double pz0 = z + (depth * fz0);
                double pz1 = z + (depth * fz1);
                double v0 = minV + (maxV - minV) * fz0;
                double v1 = minV + (maxV - minV) * fz1;

                // Distance of each vertex to the nearest rim, as a fraction from 0 to 0.5.
                double edgeFx0 = Math.min(fx0, 1.0 - fx0);
                double edgeFx1 = Math.min(fx1, 1.0 - fx1);
                double edgeFz0 = Math.min(fz0, 1.0 - fz0);
                double edgeFz1 = Math.min(fz1, 1.0 - fz1);

                double fall00 = Math.min(edgeFx0, edgeFz0);
                double fall01 = Math.min(edgeFx0, edgeFz1);
                double fall11 = Math.min(edgeFx1, edgeFz1);
                double fall10 = Math.min(edgeFx1, edgeFz0);

                // Multiplying by 6 makes the attenuation reach 1 one cell in; since vertices lie
                // at k/6, rim vertices get 0 and all other vertices get 1.
                double atten00 = Math.min(1.0, fall00 * 6.0);
                double atten01 = Math.min(1.0, fall01 * 6.0);
                double atten11 = Math.min(1.0, fall11 * 6.0);
                double atten10 = Math.min(1.0, fall10 * 6.0);

                // Rim vertices sit edgeDrop below the top with no wave; inner vertices sit at the
                // top plus (sin + cos) * wave, which reaches up to 2 * wave either way. Each
                // height depends only on the vertex position, so neighbouring quads share
                // identical corner heights and leave no gaps.
                double h00 = y + height - edgeDrop * (1.0 - atten00) + (Math.sin((px0 + pz0) * freqA + phase) + Math.cos((px0 - pz0) * freqB - phase)) * wave * atten00;
                double h01 = y + height - edgeDrop * (1.0 - atten01) + (Math.sin((px0 + pz1) * freqA + phase) + Math.cos((px0 - pz1) * freqB - phase)) * wave * atten01;
                double h11 = y + height - edgeDrop * (1.0 - atten11) + (Math.sin((px1 + pz1) * freqA + phase) + Math.cos((px1 - pz1) * freqB - phase)) * wave * atten11;
                double h10 = y + height - edgeDrop * (1.0 - atten10) + (Math.sin((px1 + pz0) * freqA + phase) + Math.cos((px1 - pz0) * freqB - phase)) * wave * atten10;

                // Corners go (x0,z0), (x0,z1), (x1,z1), (x1,z0), the same winding for every cell,
                // in white so the texture shows unchanged.
                buffer.func_181662_b(px0, h00, pz0).func_187315_a(u0, v0).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
                buffer.func_181662_b(px0, h01, pz1).func_187315_a(u0, v1).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
                buffer.func_181662_b(px1, h11, pz1).func_187315_a(u1, v1).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
                buffer.func_181662_b(px1, h10, pz0).func_187315_a(u1, v0).func_181666_a(1.0F, 1.0F, 1.0F, 1.0F).func_181675_d();
            }
        }
        tessellator.func_78381_a();
        GlStateManager.func_179145_e();
    }

    @Override
    public void applyPlayerModel(EntityBucketTruck entity, EntityPlayer player, ModelPlayer model, float partialTicks)
    {
        // Only the rider returned by func_184179_bs is posed; other players keep their model as it
        // is.
        if(entity.func_184179_bs() == player)
        {
            float wheelAngle = entity.prevRenderWheelAngle + (entity.renderWheelAngle - entity.prevRenderWheelAngle) * partialTicks;
            float wheelAngleNormal = wheelAngle / 45.0F;
            // Uses a smaller factor than the steering wheel: a 45-degree wheel angle moves the
            // parts by 6 degrees, to -71 and -59, so they tilt opposite ways.
            float turnRotation = wheelAngleNormal * 6.0F;
            model.field_178723_h.field_78795_f = (float)Math.toRadians(-65.0F - turnRotation);
            model.field_178723_h.field_78796_g = (float)Math.toRadians(-7.0);
            model.field_178724_i.field_78795_f = (float)Math.toRadians(-65.0F + turnRotation);
            model.field_178724_i.field_78796_g = (float)Math.toRadians(7.0);
        }
    }

    static
    {
        // Keys must match what getRenderTextureKey returns; any missing key falls back to gravel
        // in render.
        MATERIAL_TEXTURES.put("gravel", new ResourceLocation("minecraft:blocks/gravel"));
        MATERIAL_TEXTURES.put("sand", new ResourceLocation("minecraft:blocks/sand"));
        MATERIAL_TEXTURES.put("sandRed", new ResourceLocation("minecraft:blocks/red_sand"));
        MATERIAL_TEXTURES.put("dirt", new ResourceLocation("minecraft:blocks/dirt"));
        MATERIAL_TEXTURES.put("cobblestone", new ResourceLocation("minecraft:blocks/cobblestone"));
        MATERIAL_TEXTURES.put("netherrack", new ResourceLocation("minecraft:blocks/netherrack"));
        MATERIAL_TEXTURES.put("stone", new ResourceLocation("minecraft:blocks/stone"));
        MATERIAL_TEXTURES.put("endstone", new ResourceLocation("minecraft:blocks/end_stone"));
        MATERIAL_TEXTURES.put("obsidian", new ResourceLocation("minecraft:blocks/obsidian"));
        MATERIAL_TEXTURES.put("ore", new ResourceLocation("minecraft:blocks/iron_ore"));
        MATERIAL_TEXTURES.put("brick", new ResourceLocation("minecraft:blocks/brick"));
    }
}
