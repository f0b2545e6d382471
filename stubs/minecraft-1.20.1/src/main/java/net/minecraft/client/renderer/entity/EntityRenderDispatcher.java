// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: builds the renderers on reload (Forge then adds layers) and draws an entity at its place through its renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class EntityRenderDispatcher implements ResourceManagerReloadListener
{
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends AbstractClientPlayer>> playerRenderers = Map.of();

    @Override
    public void m_6213_(ResourceManager resourceManager)
    {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        this.renderers = EntityRenderers.m_174049_(context);
        this.playerRenderers = Map.of("default", new PlayerRenderer(context, false), "slim", new PlayerRenderer(context, true));
        FMLJavaModLoadingContext.get().getModEventBus().post(new EntityRenderersEvent.AddLayers(this.playerRenderers));
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity)
    {
        // Every player gets the default renderer here, whereas the game picks the slim or default
        // one from the player's skin model.
        if(entity instanceof AbstractClientPlayer)
            return (EntityRenderer<? super T>) this.playerRenderers.get("default");
        return (EntityRenderer<? super T>) this.renderers.get(entity.m_6095_());
    }

    /** render */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float rotationYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        EntityRenderer<? super E> renderer = this.m_114382_(entity);
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        // Only the renderer is called here, whereas the game also applies its render offset and
        // draws shadow, fire and hitbox.
        renderer.m_7392_(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
