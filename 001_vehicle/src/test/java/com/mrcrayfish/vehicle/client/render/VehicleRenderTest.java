/*
 * Drawing vehicles: the host's entity render call places and turns a vehicle and hands it to its
 * vehicle renderer, which applies the body position; previews draw with no vehicle, one cached
 * renderer and one measured box per type until the resources reload, coloured and fitted with the
 * default engine and wheels, as a crate's tooltip shows them.
 */
package com.mrcrayfish.vehicle.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.vehicle.TestHost;
import com.mrcrayfish.vehicle.client.EntityRayTracer;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.entity.VehicleEntity;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.entity.vehicle.SportsCarEntity;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.item.VehicleCrateItem;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLauncher;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VehicleRenderTest
{
    @BeforeAll
    static void start()
    {
        TestHost.start();
        RenderRecorder.bakeAxes("special/sports_car_body");
    }

    private static void assertVector(float x, float y, float z, Vector3f actual)
    {
        assertTrue(actual.distance(x, y, z) < 1.0E-4F, "expected (" + x + ", " + y + ", " + z + ") but was " + actual);
    }

    @Test
    void aVehicleIsDrawnWhereItStandsTurnedByItsYaw()
    {
        SportsCarEntity car = ModEntities.SPORTS_CAR.get().m_20615_(Minecraft.m_91087_().f_91073_);
        car.m_6034_(10, 64, 20);
        car.m_146922_(90F);
        car.f_19859_ = 90F;
        car.setColor(0x123456);
        RenderRecorder recorder = new RenderRecorder();
        Minecraft.m_91087_().m_91290_().m_114384_(car, 10, 64, 20, 90F, 1F, new PoseStack(), recorder, 0xF000F0);

        // The body's centre is lifted half a block; its +X turns to +Z at yaw 90, as the vehicle's
        // +Z forward turns to -X (west).
        List<Vector3f> body = recorder.positions.subList(0, 4);
        assertVector(10, 64.5F, 20, body.get(0));
        assertVector(10, 64.5F, 21, body.get(1));
        assertVector(10, 65.5F, 20, body.get(2));
        assertVector(9, 64.5F, 20, body.get(3));
        assertEquals(0x123456, recorder.colors.get(0));

        // A preview draws the same body with no vehicle, unturned at the origin.
        RenderRecorder preview = new RenderRecorder();
        VehicleRenderRegistry.getRenderer(ModEntities.SPORTS_CAR.get()).setupTransformsAndRender(null, new PoseStack(), preview, 0F, 0xF000F0);
        assertVector(0, 0.5F, 0, preview.positions.get(0));
        assertVector(1, 0.5F, 0, preview.positions.get(1));

        // The renderer's parts reach the ray tracer; the dashboard and seat are left out.
        Set<SpecialModels> parts = EntityRayTracer.instance().getTransforms(ModEntities.SPORTS_CAR.get()).keySet();
        assertEquals(Set.of(SpecialModels.SPORTS_CAR_BODY, SpecialModels.SPORTS_CAR_HOOD, SpecialModels.SPORTS_CAR_LEFT_DOOR, SpecialModels.SPORTS_CAR_RIGHT_DOOR,
                SpecialModels.SPORTS_CAR_BOOT, SpecialModels.SPORTS_CAR_ROOF, SpecialModels.FUEL_DOOR_CLOSED, SpecialModels.KEY_HOLE), parts);
    }

    @Test
    void previewsKeepOneRendererAndOneBoxPerTypeAndFitTheDefaults()
    {
        EntityType<SportsCarEntity> type = ModEntities.SPORTS_CAR.get();
        RenderRecorder.bakeAxes("item/iron_small_engine");
        RenderRecorder.bakeAxes("item/standard_wheel");
        VehiclePreviews.clearCache();
        AbstractVehicleRenderer<?> renderer = VehiclePreviews.getRenderer(type);
        assertSame(renderer, VehiclePreviews.getRenderer(type));
        assertNotSame(VehicleRenderRegistry.getRenderer(type), renderer);

        VehiclePreviews.prepare(renderer, VehicleProperties.get(type), null, ItemStack.f_41583_, true, ItemStack.f_41583_);
        RenderRecorder recorder = new RenderRecorder();
        renderer.setupTransformsAndRender(null, new PoseStack(), recorder, 0F, 0xF000F0);
        // The body takes the first dye colour; the iron engine sits at the engine position and a
        // standard wheel at each of the four wheel positions, each drawn untinted.
        assertEquals(VehicleEntity.DYE_TO_COLOR[0], recorder.colors.get(0));
        assertEquals(4 * 6, recorder.positions.size());
        assertVector(0.75F, 0, 1, recorder.positions.get(4));
        assertVector(-0.75F, 0, -1, recorder.positions.get(16));
        assertVector(0, 0.5F, 0.875F, recorder.positions.get(20));
        assertEquals(0xFFFFFF, recorder.colors.get(20));

        // The box spans every part drawn (the right wheels are turned about, so their corners
        // reach out on both sides), and is measured once.
        VehiclePreviews.Bounds bounds = VehiclePreviews.getBounds(type, renderer);
        assertEquals(new VehiclePreviews.Bounds(0, 0, bounds.radius(), 0, 1.5F, -1.75F, 1.75F, -2, 2), bounds);
        assertSame(bounds, VehiclePreviews.getBounds(type, VehiclePreviews.getRenderer(type)));

        // A resource reload drops the cached previews.
        StandInLauncher.reloadResources();
        assertNotSame(renderer, VehiclePreviews.getRenderer(type));
    }

    @Test
    void aCrateTooltipPreviewsItsVehicleWhenTheVehicleHasARenderer()
    {
        ClientTooltipComponent preview = ClientTooltipComponent.m_169950_(new VehicleCrateItem.Tooltip(new ResourceLocation("vehicle_restored", "sports_car"), null, ItemStack.f_41583_, ItemStack.f_41583_, false));
        assertEquals(List.of(120, 80), List.of(preview.m_142069_(Minecraft.m_91087_().f_91062_), preview.m_142103_()));
        preview.m_183452_(Minecraft.m_91087_().f_91062_, 0, 0, new GuiGraphics());
        ClientTooltipComponent none = ClientTooltipComponent.m_169950_(new VehicleCrateItem.Tooltip(new ResourceLocation("vehicle_restored", "jack"), null, ItemStack.f_41583_, ItemStack.f_41583_, false));
        assertEquals(0, none.m_142103_());
    }
}
