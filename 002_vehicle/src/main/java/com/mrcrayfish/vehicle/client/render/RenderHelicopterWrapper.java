/*
 * Adds the helicopter's lean before the common wrapper places and draws the body. The lean is
 * applied inside a saved transform, so it stays local to this vehicle.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EntityHelicopter;

import net.minecraft.client.renderer.GlStateManager;

/**
 * Draws a helicopter banked by its body rotation, the tilt its renderer takes back off the
 * riders.
 */
public class RenderHelicopterWrapper<T extends EntityHelicopter & EntityRaytracer.IEntityRaytraceable, R extends AbstractRenderVehicle<T>> extends RenderVehicleWrapper<T, R>
{
    public RenderHelicopterWrapper(R renderVehicle)
    {
        super(renderVehicle);
    }

    @Override
    public void render(T entity, float partialTicks)
    {
        GlStateManager.func_179094_E();
        // Each angle is blended between last tick and this tick by partialTicks, e.g. prev 10, now
        // 20 and partialTicks 0.5 give 15. The negated bodyRotationZ turns about X, then
        // bodyRotationX turns about Z.
        GlStateManager.func_179114_b(-(entity.prevBodyRotationZ + (entity.bodyRotationZ - entity.prevBodyRotationZ) * partialTicks), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(entity.prevBodyRotationX + (entity.bodyRotationX - entity.prevBodyRotationX) * partialTicks, 0.0F, 0.0F, 1.0F);
        super.render(entity, partialTicks);
        GlStateManager.func_179121_F();
    }
}
