/*
 * Tilts the plane by its blended body rotation, then lets the common wrapper place and draw the
 * body. All of this happens inside a saved transform, so the tilt does not carry over to other
 * drawing.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EntityPlane;

import net.minecraft.client.renderer.GlStateManager;

/**
 * Draws a plane pitched and rolled by its body rotation, the way its renderer tilts the riders.
 */
public class RenderPlaneWrapper<T extends EntityPlane & EntityRaytracer.IEntityRaytraceable, R extends AbstractRenderVehicle<T>> extends RenderVehicleWrapper<T, R>
{
    public RenderPlaneWrapper(R renderVehicle)
    {
        super(renderVehicle);
    }

    @Override
    public void render(T entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        // Both angles blend last tick's value toward this tick's by partialTicks, so the tilt
        // moves smoothly between ticks.
        float bodyPitch = entity.prevBodyRotationX + (entity.bodyRotationX - entity.prevBodyRotationX) * partialTicks;
        float bodyRoll = entity.prevBodyRotationZ + (entity.bodyRotationZ - entity.prevBodyRotationZ) * partialTicks;
        // Roll about Z is applied before pitch about X; swapping the two gives a different
        // orientation once both are non-zero.
        GlStateManager.func_179114_b(bodyRoll, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-bodyPitch, 1.0F, 0.0F, 0.0F);
        super.render(entity, partialTicks);
        GlStateManager.func_179121_F();
    }
}
