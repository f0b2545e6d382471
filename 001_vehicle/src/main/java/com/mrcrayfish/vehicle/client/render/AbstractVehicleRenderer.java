/*
 * Base of every vehicle renderer. setupTransformsAndRender applies the body position from the
 * vehicle's properties (rotations, offset, scale, then a half-block lift) and calls render inside
 * its own saved pose. A null vehicle stands for a preview: the default properties and the colour
 * set through setColor are used instead of the entity's.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.client.EntityRayTracer;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.util.RenderUtil;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;

public abstract class AbstractVehicleRenderer<T extends VehicleEntity>
{
    protected final PropertyFunction<T, VehicleProperties> vehiclePropertiesProperty;
    private int color = -1;

    public AbstractVehicleRenderer(VehicleProperties defaultProperties)
    {
        this.vehiclePropertiesProperty = new PropertyFunction<>(VehicleEntity::getProperties, defaultProperties);
    }

    public void setupTransformsAndRender(@Nullable T vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        matrixStack.m_85836_();
        this.applyBodyPosition(this.vehiclePropertiesProperty.get(vehicle).getBodyPosition(), matrixStack);
        this.render(vehicle, matrixStack, renderTypeBuffer, partialTicks, light);
        matrixStack.m_85849_();
    }

    /**
     * Rotations first, so the offset is taken in the rotated frame; the half-block lift comes
     * after the scale and is scaled with the model.
     */
    protected void applyBodyPosition(PartPosition bodyPosition, PoseStack matrixStack)
    {
        matrixStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_((float) bodyPosition.getRotX()));
        matrixStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_((float) bodyPosition.getRotY()));
        matrixStack.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_((float) bodyPosition.getRotZ()));
        matrixStack.m_85837_(bodyPosition.getX(), bodyPosition.getY(), bodyPosition.getZ());
        matrixStack.m_85841_((float) bodyPosition.getScale(), (float) bodyPosition.getScale(), (float) bodyPosition.getScale());
        matrixStack.m_85837_(0, 0.5, 0);
    }

    protected abstract void render(@Nullable T vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light);

    public void setColor(int color)
    {
        this.color = color;
    }

    /**
     * Draws a body part tinted by the vehicle's colour, or by the preview colour without a
     * vehicle. A vehicle that cannot be coloured is drawn untinted.
     */
    protected void renderDamagedPart(@Nullable T vehicle, BakedModel model, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        int color = vehicle == null ? this.color : vehicle.canBeColored() ? vehicle.getColor() : -1;
        RenderUtil.renderColoredModel(model, ItemDisplayContext.NONE, false, matrixStack, renderTypeBuffer, color, light, OverlayTexture.f_118083_);
    }

    /**
     * Lets a renderer pose the riders' model; most vehicles leave it as it is.
     */
    public void applyPlayerModel(T entity, Player player, PlayerModel<AbstractClientPlayer> model, float partialTicks) {}

    @Nullable
    public EntityRayTracer.IRayTraceTransforms getRayTraceTransforms()
    {
        return null;
    }

    /**
     * Reads a value from the vehicle, or gives the default when there is no vehicle.
     */
    protected static class PropertyFunction<V, R>
    {
        private final Function<V, R> function;
        private final R defaultValue;

        public PropertyFunction(Function<V, R> function, R defaultValue)
        {
            this.function = function;
            this.defaultValue = defaultValue;
        }

        public R get(@Nullable V vehicle)
        {
            return vehicle != null ? this.function.apply(vehicle) : this.defaultValue;
        }
    }
}
