// Stand-in for Forge 1.12.2's RenderLivingEvent: posted around drawing a living entity.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public abstract class RenderLivingEvent<T extends EntityLivingBase> extends Event
{
    private final T entity;
    private final RenderLivingBase<T> renderer;
    private final float partialRenderTick;
    private final double x, y, z;

    public RenderLivingEvent(T entity, RenderLivingBase<T> renderer, float partialRenderTick, double x, double y, double z)
    {
        this.entity = entity;
        this.renderer = renderer;
        this.partialRenderTick = partialRenderTick;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public T getEntity()
    {
        return this.entity;
    }

    public RenderLivingBase<T> getRenderer()
    {
        return this.renderer;
    }

    public float getPartialRenderTick()
    {
        return this.partialRenderTick;
    }

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

    public double getZ()
    {
        return this.z;
    }

    @Cancelable
    public static class Pre<T extends EntityLivingBase> extends RenderLivingEvent<T>
    {
        public Pre(T entity, RenderLivingBase<T> renderer, float partialRenderTick, double x, double y, double z)
        {
            super(entity, renderer, partialRenderTick, x, y, z);
        }
    }

    public static class Post<T extends EntityLivingBase> extends RenderLivingEvent<T>
    {
        public Post(T entity, RenderLivingBase<T> renderer, float partialRenderTick, double x, double y, double z)
        {
            super(entity, renderer, partialRenderTick, x, y, z);
        }
    }
}
