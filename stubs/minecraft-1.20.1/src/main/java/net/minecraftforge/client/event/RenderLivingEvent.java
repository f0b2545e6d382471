// Stand-in for Forge's RenderLivingEvent: a living entity about to be drawn.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds only the entity; Forge's also carries renderer, pose stack and light.
 */
public abstract class RenderLivingEvent<T extends LivingEntity, M> extends Event
{
    private final T entity;

    protected RenderLivingEvent(T entity)
    {
        this.entity = entity;
    }

    public T getEntity()
    {
        return this.entity;
    }

    @Cancelable
    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M>
    {
        public Pre(T entity)
        {
            super(entity);
        }
    }
}
