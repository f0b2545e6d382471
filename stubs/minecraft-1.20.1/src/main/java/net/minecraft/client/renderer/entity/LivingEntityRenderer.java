// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: turns the pose to the body, flips it into model space as the game does and draws the layers (the model itself is not drawn).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M>
{
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model)
    {
        super(context);
        this.model = model;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer)
    {
        return this.layers.add(layer);
    }

    @Override
    public M m_7200_()
    {
        return this.model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180F - entityYaw));
        poseStack.m_85841_(-1F, -1F, 1F);
        this.m_7546_(entity, poseStack, partialTicks);
        poseStack.m_252880_(0F, -1.501F, 0F);
        for(RenderLayer<T, M> layer : this.layers)
        {
            // Limb swing, head yaw and pitch go in as zero, where the game passes the entity's
            // animated values, and the model itself is never drawn here.
            layer.m_6494_(poseStack, buffer, packedLight, entity, 0F, 0F, partialTicks, entity.f_19797_ + partialTicks, 0F, 0F);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** scale */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTicks) {}
}
