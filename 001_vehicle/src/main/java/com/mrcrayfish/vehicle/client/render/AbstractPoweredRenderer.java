/*
 * Base of the renderers for powered vehicles. It draws the fuel port for the vehicle's fuel port
 * type and the key port of a lockable vehicle, each at the position its properties give, and
 * holds the engine and wheel stacks a preview shows in place of a vehicle's own.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.PoweredVehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.util.RenderUtil;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractPoweredRenderer<T extends PoweredVehicleEntity> extends AbstractVehicleRenderer<T>
{
    protected ItemStack engineStack = ItemStack.f_41583_;
    protected ItemStack wheelStack = ItemStack.f_41583_;

    public AbstractPoweredRenderer(VehicleProperties defaultProperties)
    {
        super(defaultProperties);
    }

    public void setEngineStack(ItemStack engineStack)
    {
        this.engineStack = engineStack;
    }

    public void setWheelStack(ItemStack wheelStack)
    {
        this.wheelStack = wheelStack;
    }

    protected ItemStack getEngineStack(@Nullable T vehicle)
    {
        return vehicle != null ? vehicle.getEngineStack() : this.engineStack;
    }

    protected ItemStack getWheelStack(@Nullable T vehicle)
    {
        return vehicle != null ? vehicle.getWheelStack() : this.wheelStack;
    }

    protected void renderFuelPort(@Nullable T vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        SpecialModels model = SpecialModels.FUEL_DOOR_CLOSED;
        if(vehicle != null)
        {
            switch(vehicle.getFuelPortType())
            {
                case TANK -> model = SpecialModels.TANK_FUEL_CAP;
                case SPACESHIP -> model = SpecialModels.SPACESHIP_FUEL_CAP;
            }
        }
        this.renderPart(this.vehiclePropertiesProperty.get(vehicle).getFuelPortPosition(), model.getModel(), matrixStack, renderTypeBuffer, light);
    }

    protected void renderKeyPort(@Nullable T vehicle, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        if(vehicle != null && vehicle.isLockable())
        {
            this.renderPart(this.vehiclePropertiesProperty.get(vehicle).getKeyPortPosition(), SpecialModels.KEY_HOLE.getModel(), matrixStack, renderTypeBuffer, light);
        }
    }

    /**
     * Places an untinted part as the ray tracer does: its offset in sixteenths, down the
     * half-block lift, then its rotations and scale.
     */
    protected void renderPart(PartPosition position, BakedModel model, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light)
    {
        matrixStack.m_85836_();
        matrixStack.m_85837_(position.getX() * 0.0625, position.getY() * 0.0625, position.getZ() * 0.0625);
        matrixStack.m_85837_(0, -0.5, 0);
        matrixStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_((float) position.getRotX()));
        matrixStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_((float) position.getRotY()));
        matrixStack.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_((float) position.getRotZ()));
        matrixStack.m_85841_((float) position.getScale(), (float) position.getScale(), (float) position.getScale());
        RenderUtil.renderColoredModel(model, ItemDisplayContext.NONE, false, matrixStack, renderTypeBuffer, -1, light, OverlayTexture.f_118083_);
        matrixStack.m_85849_();
    }
}
