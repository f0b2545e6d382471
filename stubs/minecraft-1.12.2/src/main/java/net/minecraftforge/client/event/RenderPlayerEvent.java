// Stand-in for Forge 1.12.2's RenderPlayerEvent: posted around drawing a player.
package net.minecraftforge.client.event;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/**
 * Forge's version extends PlayerEvent, not RenderLivingEvent.
 */
public abstract class RenderPlayerEvent extends RenderLivingEvent<AbstractClientPlayer>
{
    public RenderPlayerEvent(AbstractClientPlayer player, RenderPlayer renderer, float partialRenderTick, double x, double y, double z)
    {
        super(player, renderer, partialRenderTick, x, y, z);
    }

    public EntityPlayer getEntityPlayer()
    {
        return this.getEntity();
    }

    @Override
    public RenderPlayer getRenderer()
    {
        return (RenderPlayer) super.getRenderer();
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent
    {
        public Pre(AbstractClientPlayer player, RenderPlayer renderer, float partialRenderTick, double x, double y, double z)
        {
            super(player, renderer, partialRenderTick, x, y, z);
        }
    }

    public static class Post extends RenderPlayerEvent
    {
        public Post(AbstractClientPlayer player, RenderPlayer renderer, float partialRenderTick, double x, double y, double z)
        {
            super(player, renderer, partialRenderTick, x, y, z);
        }
    }
}
