/*
 * Draws an oxygen gauge on the HUD while the local player rides an EntitySubmarine, and tilts and
 * scales any living entity riding one. Each frame the overlay handler reads the submarine's oxygen
 * amount and capacity, then draws a bordered bar with a gradient fill, a text label above it and
 * an optional warning below it. The two living-render handlers work as a pair: Pre pushes a matrix
 * and applies roll, pitch and scale around the rider, and Post pops that matrix under the same
 * riding check.
 */
package com.mrcrayfish.vehicle.client.hud;

import com.mrcrayfish.vehicle.entity.vehicle.EntitySubmarine;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class SubmarineOxygenHud extends Gui
{
    private static final int BAR_X = 10;
    private static final int BAR_Y = 55;
    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 8;

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event)
    {
        // The Post event fires once per overlay element, so keeping only ALL draws the gauge once
        // per frame.
        if(event.getType() != RenderGameOverlayEvent.ElementType.ALL)
            return;

        Minecraft mc = Minecraft.func_71410_x();
        if(mc.field_71439_g == null)
            return;

        if(!(mc.field_71439_g.func_184187_bx() instanceof EntitySubmarine))
            return;

        EntitySubmarine submarine = (EntitySubmarine) mc.field_71439_g.func_184187_bx();
        int oxygen = submarine.getOxygenAmount();
        int capacity = submarine.getOxygenCapacity();

        // Guards the division below, so a capacity of zero or less draws nothing.
        if(capacity <= 0) return;

        float fillRatio = (float) oxygen / (float) capacity;
        // The cast truncates: 250 of 1000 gives a ratio of 0.25 and a 25-pixel fill, while 9 of
        // 1000 gives 0 pixels, so no fill is drawn.
        int filledWidth = (int) (BAR_WIDTH * fillRatio);

        // Background
        func_73734_a(BAR_X - 1, BAR_Y - 1, BAR_X + BAR_WIDTH + 1, BAR_Y + BAR_HEIGHT + 1, 0xAA000000);
        // This rect is one pixel smaller on each side than the one above it, which leaves a
        // one-pixel dark border.
        func_73734_a(BAR_X, BAR_Y, BAR_X + BAR_WIDTH, BAR_Y + BAR_HEIGHT, 0xCC1A1A1A);

        // Filled portion - light blue to blue gradient
        if(filledWidth > 0)
        {
            RenderUtil.drawGradientRectHorizontal(BAR_X, BAR_Y, BAR_X + filledWidth, BAR_Y + BAR_HEIGHT, 0xFF4FC3F7, 0xFF039BE5, 0.0D);
        }

        // Label
        String label;
        if(oxygen <= 0)
        {
            label = TextFormatting.BOLD + "Oxygen: " + TextFormatting.RED + "EMPTY";
        }
        else
        {
            // Integer division floors to whole thousands, so 1999 shows as 1B; the percentage is
            // rounded, so a ratio of 0.125 shows as 13%.
            int bucketEquivalent = oxygen / 1000;
            label = TextFormatting.BOLD + "Oxygen: " + TextFormatting.AQUA + bucketEquivalent + "B " + TextFormatting.GRAY + "(" + Math.round(fillRatio * 100) + "%)";
        }

        mc.field_71466_p.func_175063_a(label, BAR_X, BAR_Y - 10, 0xFFFFFF);

        // Low oxygen warning
        if(fillRatio < 0.2F && fillRatio > 0.0F)
        {
            // Shown only for ratios strictly between 0 and 0.2 (150 of 1000 gives 0.15); at
            // exactly 0.2 neither warning appears.
            String warning = TextFormatting.RED + "" + TextFormatting.BOLD + "LOW OXYGEN!";
            mc.field_71466_p.func_175063_a(warning, BAR_X, BAR_Y + BAR_HEIGHT + 2, 0xFFFFFF);
        }
        else if(oxygen <= 0)
        {
            String warning = TextFormatting.RED + "" + TextFormatting.BOLD + "SURFACING - NO OXYGEN!";
            mc.field_71466_p.func_175063_a(warning, BAR_X, BAR_Y + BAR_HEIGHT + 2, 0xFFFFFF);
        }
    }

    @SubscribeEvent
    public void onRenderLivingPre(RenderLivingEvent.Pre event)
    {
        Entity ridingEntity = event.getEntity().func_184187_bx();
        if(ridingEntity instanceof EntitySubmarine)
        {
            EntitySubmarine submarine = (EntitySubmarine) ridingEntity;
            float partialTicks = event.getPartialRenderTick();
            // Speed and turn angle are interpolated between the last and current tick by
            // partialTicks, then divided by their maxima, so full speed reads as 1.
            float currentSpeedNormal = (submarine.prevCurrentSpeed + (submarine.currentSpeed - submarine.prevCurrentSpeed) * partialTicks) / submarine.getMaxSpeed();
            float turnAngleNormal = (submarine.prevTurnAngle + (submarine.turnAngle - submarine.prevTurnAngle) * partialTicks) / submarine.getMaxTurnAngle();
            float yaw = submarine.field_70126_B + (submarine.field_70177_z - submarine.field_70126_B) * partialTicks;
            GlStateManager.func_179094_E();
            // Translating to the entity, undoing yaw, tilting, reapplying yaw and translating back
            // makes the tilt follow the submarine's heading around the rider's position.
            GlStateManager.func_179137_b(event.getX(), event.getY(), event.getZ());
            GlStateManager.func_179114_b(-yaw, 0, 1, 0);
            // Roll grows with both turn and speed: half turn at full speed gives -7.5 degrees.
            GlStateManager.func_179114_b(turnAngleNormal * currentSpeedNormal * -15F, 0, 0, 1);
            // Forward pitch stops growing at 8 degrees once speed reaches its maximum.
            GlStateManager.func_179114_b(-8F * Math.min(1.0F, currentSpeedNormal), 1, 0, 0);
            GlStateManager.func_179114_b(yaw, 0, 1, 0);
            float scale = submarine.getRiderScale();
            GlStateManager.func_179152_a(scale, scale, scale);
            GlStateManager.func_179137_b(-event.getX(), -event.getY(), -event.getZ());
        }
    }

    @SubscribeEvent
    public void onRenderLivingPost(RenderLivingEvent.Post event)
    {
        Entity ridingEntity = event.getEntity().func_184187_bx();
        if(ridingEntity instanceof EntitySubmarine)
        {
            // Pops the matrix pushed in onRenderLivingPre; the two stay balanced only while the
            // entity still rides a submarine.
            GlStateManager.func_179121_F();
        }
    }
}
