package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.entity.EntityVehicle;
import com.mrcrayfish.vehicle.util.RenderUtil;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Draws the parts of one kind of vehicle and poses the players riding it. The wrapper around it
 * places the vehicle and draws the parts that all vehicles share.
 */
public abstract class AbstractRenderVehicle<T extends EntityVehicle>
{
    public abstract void render(T entity, float partialTicks);

    /**
     * Called after the model of a player riding the vehicle is posed.
     */
    public void applyPlayerModel(T entity, EntityPlayer player, ModelPlayer model, float partialTicks) {}

    /**
     * Called before a player riding the vehicle is drawn.
     */
    public void applyPlayerRender(T entity, EntityPlayer player, float partialTicks) {}

    protected void renderDamagedPart(EntityVehicle vehicle, IBakedModel model)
    {
        RenderUtil.renderColoredModel(model, ItemCameraTransforms.TransformType.NONE, vehicle.getColor());
    }

    public SpecialModels getTowBarModel()
    {
        return SpecialModels.TOW_BAR;
    }
}
