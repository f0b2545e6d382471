/*
 * Hooks a vehicle into the game's entity drawing. Each draw moves the transform to the entity's
 * position, turns it about the vertical axis by the negated yaw, and passes the entity and partial
 * tick to the wrapper, which places and draws the body and its parts. The transform is saved first
 * and restored afterwards, so none of it carries over to the next entity drawn.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

/**
 * The host's renderer for one kind of vehicle: it moves to the vehicle, turns to its yaw and hands
 * it to the vehicle's wrapper.
 */
public class RenderEntityVehicle<T extends EntityPoweredVehicle & EntityRaytracer.IEntityRaytraceable, R extends AbstractRenderVehicle<T>> extends Render<T>
{
    /**
     * Set once in the constructor; every draw goes through it, and getWrapper hands it out.
     */
    private final RenderVehicleWrapper<T, R> wrapper;

    public RenderEntityVehicle(RenderManager renderManager, RenderVehicleWrapper<T, R> wrapper)
    {
        super(renderManager);
        this.wrapper = wrapper;
    }

    public RenderVehicleWrapper<T, R> getWrapper()
    {
        return this.wrapper;
    }

    @Nullable
    @Override
    protected ResourceLocation func_110775_a(T entity)
    {
        return null;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        // Turning by the negated yaw about Y puts the wrapper in the vehicle's own frame, so the
        // body-relative offsets it uses follow the entity's heading.
        GlStateManager.func_179114_b(-entityYaw, 0.0F, 1.0F, 0.0F);
        this.wrapper.render(entity, partialTicks);
        GlStateManager.func_179121_F();
    }
}
