/*
 * Base of the land vehicle renderers. In the body's pose, raised by the axle and wheel offsets, it
 * draws the body through render, then the wheels from the properties' wheel list (front wheels
 * steer with the interpolated wheel angle, wheels on the right are the model turned about),
 * the engine at the engine position, the fuel port and the key port. Wheels and engine are the
 * models of the vehicle's wheel and engine stacks, or of the preview's stacks without a vehicle.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.LandVehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.util.RenderUtil;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractLandVehicleRenderer<T extends LandVehicleEntity> extends AbstractPoweredRenderer<T>
{
    public AbstractLandVehicleRenderer(VehicleProperties defaultProperties)
    {
        super(defaultProperties);
    }

    @Override
    public void setupTransformsAndRender(@Nullable T vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, float partialTicks, int light)
    {
        VehicleProperties properties = this.vehiclePropertiesProperty.get(vehicle);
        matrixStack.m_85836_();
        this.applyBodyPosition(properties.getBodyPosition(), matrixStack);
        matrixStack.m_252880_(0F, (properties.getAxleOffset() + properties.getWheelOffset()) * 0.0625F, 0F);
        this.render(vehicle, matrixStack, renderTypeBuffer, partialTicks, light);

        ItemStack wheelStack = this.getWheelStack(vehicle);
        if(!wheelStack.m_41619_())
        {
            BakedModel wheelModel = getItemModel(wheelStack);
            float wheelAngle = vehicle != null ? Mth.m_14179_(partialTicks, vehicle.prevRenderWheelAngle, vehicle.renderWheelAngle) : 0F;
            for(VehicleProperties.Wheel wheel : properties.getWheels())
            {
                this.renderWheel(wheel.position(), wheelModel, wheel.front() ? wheelAngle : 0F, matrixStack, renderTypeBuffer, light);
            }
        }

        ItemStack engineStack = this.getEngineStack(vehicle);
        if(!engineStack.m_41619_())
        {
            this.renderPart(properties.getEnginePosition(), getItemModel(engineStack), matrixStack, renderTypeBuffer, light);
        }

        this.renderFuelPort(vehicle, matrixStack, renderTypeBuffer, light);
        this.renderKeyPort(vehicle, matrixStack, renderTypeBuffer, light);
        matrixStack.m_85849_();
    }

    private void renderWheel(PartPosition position, BakedModel model, float steering, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        matrixStack.m_85836_();
        matrixStack.m_85837_(position.getX() * 0.0625, position.getY() * 0.0625, position.getZ() * 0.0625);
        matrixStack.m_85837_(0, -0.5, 0);
        matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(steering));
        if(position.getX() < 0)
        {
            matrixStack.m_252781_(Axis.POSITIVE_Y.m_252977_(180F));
        }
        matrixStack.m_85841_((float) position.getScale(), (float) position.getScale(), (float) position.getScale());
        RenderUtil.renderColoredModel(model, ItemDisplayContext.NONE, false, matrixStack, renderTypeBuffer, -1, light, OverlayTexture.f_118083_);
        matrixStack.m_85849_();
    }

    private static BakedModel getItemModel(ItemStack stack)
    {
        return Minecraft.m_91087_().m_91291_().m_174264_(stack, null, null, 0);
    }
}
