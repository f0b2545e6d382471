// Stand-in for Forge's EntityRenderersEvent: RegisterRenderers (renderer providers by entity and block entity type) and AddLayers (layers on the built renderers).
package net.minecraftforge.client.event;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

/**
 * RegisterRenderers hands each provider straight to the static renderer tables, and AddLayers
 * looks up player renderers by skin name with an unchecked cast to the caller's type.
 */
public abstract class EntityRenderersEvent extends Event
{
    public static class RegisterRenderers extends EntityRenderersEvent
    {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider)
        {
            EntityRenderers.m_174036_(entityType, entityRendererProvider);
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType, BlockEntityRendererProvider<T> blockEntityRendererProvider)
        {
            BlockEntityRenderers.m_173590_(blockEntityType, blockEntityRendererProvider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent
    {
        private final Map<String, EntityRenderer<? extends AbstractClientPlayer>> skinMap;

        public AddLayers(Map<String, EntityRenderer<? extends AbstractClientPlayer>> playerRenderers)
        {
            this.skinMap = playerRenderers;
        }

        public Set<String> getSkins()
        {
            return this.skinMap.keySet();
        }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends AbstractClientPlayer>> R getSkin(String skinName)
        {
            return (R) this.skinMap.get(skinName);
        }
    }
}
