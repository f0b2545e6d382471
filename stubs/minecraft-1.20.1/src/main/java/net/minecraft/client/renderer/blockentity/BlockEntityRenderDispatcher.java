// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: builds the renderers from the registered providers and draws a block entity through its renderer at full light.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher
{
    @Nullable
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

    /** getRenderer */
    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity)
    {
        if(this.renderers == null)
            this.renderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context());
        return (BlockEntityRenderer<E>) this.renderers.get(blockEntity.m_58903_());
    }

    /** render */
    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer)
    {
        BlockEntityRenderer<E> renderer = this.m_112265_(blockEntity);
        // Always full light and no range check, whereas the game reads the block's light from the
        // level and skips it beyond the view distance.
        if(renderer != null)
            renderer.m_6922_(blockEntity, partialTicks, poseStack, buffer, 0xF000F0, OverlayTexture.f_118083_);
    }
}
