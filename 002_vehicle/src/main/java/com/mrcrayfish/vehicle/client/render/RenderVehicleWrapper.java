/*
 * Draws a powered vehicle in its own frame, which the caller has already moved and turned. It
 * builds the body transform from the vehicle's properties and has the vehicle renderer draw the
 * body. It then draws the engine, fuel port and key port as coloured baked models, using that same
 * transform. Subclasses override render to add a tilt first and then call it. Each part gets its
 * own saved transform, and the whole draw is wrapped in one, so no step disturbs the next.
 */
package com.mrcrayfish.vehicle.client.render;

import com.mrcrayfish.vehicle.client.EntityRaytracer;
import com.mrcrayfish.vehicle.client.SpecialModels;
import com.mrcrayfish.vehicle.common.entity.PartPosition;
import com.mrcrayfish.vehicle.entity.EngineType;
import com.mrcrayfish.vehicle.entity.EntityPoweredVehicle;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.util.RenderUtil;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;

/**
 * Places a vehicle's body by its properties, has the vehicle's renderer draw it, then draws the
 * engine, fuel port and key port. Boats are drawn by this wrapper as it is.
 */
public class RenderVehicleWrapper<T extends EntityPoweredVehicle & EntityRaytracer.IEntityRaytraceable, R extends AbstractRenderVehicle<T>>
{
    /**
     * The vehicle-specific renderer that draws the body; it is set once and shared with
     * subclasses.
     */
    protected final R renderVehicle;

    public RenderVehicleWrapper(R renderVehicle)
    {
        this.renderVehicle = renderVehicle;
    }

    public R getRenderVehicle()
    {
        return this.renderVehicle;
    }

    public void render(T entity, float partialTicks)
    {
        // When entity.field_70128_L is set, this returns before the transform is saved, so saves
        // and restores stay paired.
        if(entity.field_70128_L)
            return;

        GlStateManager.func_179094_E();

        VehicleProperties properties = entity.getProperties();
        PartPosition bodyPosition = properties.getBodyPosition();
        // Order matters here: the body is rotated, then moved by its offset in the rotated frame,
        // then scaled. As a result the offset is not scaled, but the model is.
        GlStateManager.func_179114_b((float) bodyPosition.getRotX(), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b((float) bodyPosition.getRotY(), 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b((float) bodyPosition.getRotZ(), 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179137_b(bodyPosition.getX(), bodyPosition.getY(), bodyPosition.getZ());
        GlStateManager.func_179139_a(bodyPosition.getScale(), bodyPosition.getScale(), bodyPosition.getScale());
        // This half-block lift and the axle-plus-wheel lift below come after the scale, so they
        // grow with it. The axle and wheel offsets are in 1/16 block, e.g. 2 + 3 = 5 gives 0.3125.
        GlStateManager.func_179137_b(0, 0.5, 0);
        GlStateManager.func_179109_b(0.0F, (properties.getAxleOffset() + properties.getWheelOffset()) * 0.0625F, 0.0F);

        this.renderVehicle.render(entity, partialTicks);

        // Parts are drawn after the body in the frame set up above, so their positions are
        // measured from the body origin.
        if(entity.shouldRenderEngine() && entity.hasEngine())
        {
            // The engine is drawn only when the vehicle both wants it shown and has one.
            this.renderEngine(entity, properties.getEnginePosition());
        }
        this.renderFuelPort(entity, properties.getFuelPortPosition());
        this.renderKeyPort(entity);

        GlStateManager.func_179121_F();
    }

    protected void renderEngine(T entity, @Nullable PartPosition position)
    {
        // Electric motors get their own model; every other engine type, NONE included, uses the
        // large motor model.
        SpecialModels model = entity.getEngineType() == EngineType.ELECTRIC_MOTOR ? SpecialModels.ELECTRIC_MOTOR : SpecialModels.LARGE_MOTOR;
        this.renderPart(position, model.getModel(), -1);
    }

    protected void renderFuelPort(T entity, @Nullable PartPosition position)
    {
        // The fuel port is tinted with the vehicle's colour, while the engine and key port pass -1
        // instead.
        this.renderPart(position, SpecialModels.FUEL_PORT.getModel(), entity.getColor());
    }

    protected void renderKeyPort(T entity)
    {
        if(entity.isLockable())
        {
            // Only lockable vehicles show a key port.
            this.renderPart(entity.getProperties().getKeyPortPosition(), SpecialModels.KEY_PORT.getModel(), -1);
        }
    }

    /**
     * Draws a part at a position given in 1/16 block from the body origin, in the given colour.
     */
    private void renderPart(@Nullable PartPosition position, IBakedModel model, int color)
    {
        // With no position the part is skipped, so properties can leave a part out.
        if(position == null)
            return;

        GlStateManager.func_179094_E();
        // Positions are in 1/16 block, e.g. x 8 moves half a block. The -0.5 that follows cancels
        // the body's half-block lift, so parts are placed from the frame before that lift but
        // after the axle and wheel lift.
        GlStateManager.func_179137_b(position.getX() * 0.0625, position.getY() * 0.0625, position.getZ() * 0.0625);
        GlStateManager.func_179137_b(0, -0.5, 0);
        // Rotation and scale come after the move, so they act about the point just reached and
        // don't shift the part's position.
        GlStateManager.func_179114_b((float) position.getRotX(), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b((float) position.getRotY(), 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b((float) position.getRotZ(), 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179139_a(position.getScale(), position.getScale(), position.getScale());
        RenderUtil.renderColoredModel(model, ItemCameraTransforms.TransformType.NONE, color);
        GlStateManager.func_179121_F();
    }
}
