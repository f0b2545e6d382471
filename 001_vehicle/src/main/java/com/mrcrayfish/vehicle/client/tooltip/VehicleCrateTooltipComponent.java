/*
 * Draws a turning, tilted 3D model of the crate's vehicle inside a fixed 120 by 80 area. getType
 * resolves the vehicle id through the entity registry and accepts only types that have a vehicle
 * renderer, so both size methods return 0 and drawing stops early otherwise. Drawing first
 * prepares the shared preview renderer with the crate's values, then fits the model's bounds to
 * the area.
 */
package com.mrcrayfish.vehicle.client.tooltip;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mrcrayfish.vehicle.client.render.AbstractVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.VehiclePreviews;
import com.mrcrayfish.vehicle.client.render.VehicleRenderRegistry;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.item.VehicleCrateItem;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/**
 * Renders a slowly rotating 3D preview of the vehicle stored in a Vehicle Crate
 * inside its item tooltip, using the shared preview cache from
 * {@link VehiclePreviews} and the vehicle's actual renderer.
 */
public class VehicleCrateTooltipComponent implements ClientTooltipComponent
{
    private static final int WIDTH = 120;
    private static final int HEIGHT = 80;
    private static final float MARGIN = 6.0F;
    private static final float TILT = 15.0F;
    private static final float MAX_SCALE = 40.0F;

    /**
     * Supplies the vehicle id plus the colour, engine, creative flag and wheel applied before each
     * draw.
     */
    private final VehicleCrateItem.Tooltip tooltip;

    public VehicleCrateTooltipComponent(VehicleCrateItem.Tooltip tooltip)
    {
        this.tooltip = tooltip;
    }

    /**
     * Clears the shared preview cache.
     */
    public static void clearCache()
    {
        VehiclePreviews.clearCache();
    }

    /**
     * Returns the entity type of the stored vehicle if it has a registered
     * vehicle renderer, otherwise null.
     */
    private EntityType<?> getType()
    {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(this.tooltip.vehicle());
        if(type == null || VehicleRenderRegistry.getRenderer(type) == null)
        {
            return null;
        }
        return type;
    }

    @Override
    public int m_142103_()
    {
        return this.getType() != null ? HEIGHT : 0;
    }

    @Override
    public int m_142069_(Font font)
    {
        return this.getType() != null ? WIDTH : 0;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics)
    {
        EntityType<?> type = this.getType();
        if(type == null)
            return;

        AbstractVehicleRenderer<?> renderer = VehiclePreviews.getRenderer(type);
        if(renderer == null)
            return;

        VehicleProperties properties = VehicleProperties.get(type);
        VehiclePreviews.prepare(renderer, properties, this.tooltip.color(), this.tooltip.engine(), this.tooltip.creative(), this.tooltip.wheel());
        VehiclePreviews.Bounds bounds = VehiclePreviews.getBounds(type, renderer);

        // 0.2617994 rad = 15 degrees (the tilt)
        float cos = Mth.m_14089_(0.2617994F);
        float sin = Mth.m_14031_(0.2617994F);
        // Width uses the full diameter because the model spins about Y, so its footprint sweeps a
        // circle.
        float rw = bounds.radius() * 2.0F;
        // Screen height after the tilt is the vertical extent times cos plus the footprint depth
        // times sin; for radius 1 and height 1.5 this is 1.449 + 0.518 = 1.967.
        float rh = (bounds.maxY() - bounds.minY()) * cos + bounds.radius() * 2.0F * sin;
        // Fits both sides inside the area less margins, capped at 40: with the numbers above,
        // 108/2 = 54 and 68/1.967 ≈ 34.6, so scale ≈ 34.6. The 0.01 floor avoids division by zero
        // on empty bounds.
        float scale = Math.min(MAX_SCALE, Math.min((WIDTH - MARGIN * 2.0F) / Math.max(rw, 0.01F), (HEIGHT - MARGIN * 2.0F) / Math.max(rh, 0.01F)));
        float centerY = (bounds.maxY() + bounds.minY()) / 2.0F * cos;

        float partialTicks = Minecraft.m_91087_().m_91296_();
        // Wraps at 7200 and divides by 20, giving 0 to 359.95 degrees, one turn per 7200 units.
        float rotation = (Util.m_137550_() % 7200L) / 20.0F;

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // The scaled vertical midpoint offset puts the model's middle, not its base, at the area
        // centre.
        pose.m_252880_(x + WIDTH / 2.0F, y + HEIGHT / 2.0F + centerY * scale, 100.0F);
        pose.m_252931_(new Matrix4f().scaling(-scale, -scale, -scale));
        pose.m_252781_(Axis.f_252529_.m_252977_(-TILT));
        pose.m_252781_(Axis.f_252436_.m_252977_(-rotation));
        // Moves the bounds centre onto the spin axis so the model turns in place.
        pose.m_252880_(-bounds.centreX(), 0.0F, -bounds.centreZ());
        VehiclePreviews.applyDisplayPosition(pose, properties);

        Lighting.m_166384_();
        renderer.setupTransformsAndRender(null, pose, graphics.m_280091_(), partialTicks, 15728880);
        graphics.m_280262_();
        Lighting.m_84931_();
        // Pops the pose pushed above; early returns happen before the push.
        pose.m_85849_();
    }
}
