/*
 * Lists the extra models the vehicle renderers draw and holds each one baked. Every constant
 * builds its location from its name; onModelBake, run on the client when models are baked, loads
 * and bakes all of them and stores the result in the constant, where getModel reads it.
 */
package com.mrcrayfish.vehicle.client;

import com.mrcrayfish.vehicle.VehicleMod;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.IModel;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The models the vehicle renderers draw, each baked from models/vehicle/&lt;name&gt; when the host
 * bakes its models.
 */
@Mod.EventBusSubscriber(modid = VehicleMod.MOD_ID, value = Side.CLIENT)
public enum SpecialModels
{
    ASPHALT_PAVING_TRUCK_BODY("asphalt_paving_truck_body"),
    BIG_TOW_BAR("big_tow_bar"),
    BOX_BACK("box_back"),
    BOX_BACK_BUCKET("box_back_bucket"),
    BUCKET_BODY("bucket_body"),
    BUMPER_CAR_BODY("bumper_car_body"),
    CARGO_BOAT_BODY("cargo_boat_body"),
    CARGO_PLANE_BODY("cargo_plane_body"),
    COUCH_HELICOPTER_ARM("couch_helicopter_arm"),
    FRONT_WHEEL_ASPHALT("front_wheel_asphalt"),
    GOLF_CART_BODY("golf_cart_body"),
    GO_KART_STEERING_WHEEL("go_kart_steering_wheel"),
    HELICE("helice"),
    HELI_PROP("heli_prop"),
    LAWN_MOWER_BODY("lawn_mower_body"),
    MINI_BIKE_HANDLE_BAR("mini_bike_handle_bar"),
    MINI_BUS_BODY("mini_bus_body"),
    MOTOR_CAPE("motor_cape"),
    NONEWHEEL("nonewheel"),
    OFF_ROADER_BODY("off_roader_body"),
    RETRO_BODY("retro_body"),
    SAW_FRONT("saw_front"),
    SAW_SUPPORT("saw_support"),
    SHOPPING_CART_BODY("shopping_cart_body"),
    SMART_CAR_BODY("smart_car_body"),
    SPORTS_PLANE_LEG("sports_plane_leg"),
    SPORTS_PLANE_PROPELLER("sports_plane_propeller"),
    SPORTS_PLANE_PROPELLER_AT("sports_plane_propeller_at"),
    SPORTS_PLANE_WHEEL_COVER("sports_plane_wheel_cover"),
    SPORTS_PLANE_WING("sports_plane_wing"),
    SPORTS_PLANE_XWING_LEFT("sports_plane_xwing_left"),
    WOOD_BACK("wood_back"),
    WOOD_LOG("wood_log"),
    WOOD_TRUCK_BODY("wood_truck_body"),
    XWING_PLANE_BODY("xwing_plane_body"),
    /**
     * Returned by AbstractRenderVehicle.getTowBarModel unless a renderer overrides it.
     */
    TOW_BAR("tow_bar"),
    LARGE_MOTOR("large_motor"),
    ELECTRIC_MOTOR("electric_motor"),
    FUEL_PORT("fuel_port"),
    KEY_PORT("key_port"),
    STANDARD_WHEEL("standard_wheel"),
    ALL_TERRAIN_WHEEL("all_terrain_wheel");

    private final ResourceLocation location;
    /**
     * Null until the first bake event, and replaced on every later one; callers must not keep it
     * across a reload.
     */
    private IBakedModel model;

    SpecialModels(String name)
    {
        // For TOW_BAR this gives vehicle:vehicle/tow_bar.
        this.location = new ResourceLocation(VehicleMod.MOD_ID, "vehicle/" + name);
    }

    public IBakedModel getModel()
    {
        return this.model;
    }

    @SubscribeEvent
    public static void onModelBake(ModelBakeEvent event)
    {
        for(SpecialModels specialModel : values())
        {
            // A model that fails to load becomes the missing model instead of throwing, so one bad
            // file does not stop the others from baking.
            IModel model = ModelLoaderRegistry.getModelOrMissing(specialModel.location);
            // Baked in the model's default state with the library's default texture getter,
            // replacing any model from an earlier bake.
            specialModel.model = model.bake(model.getDefaultState(), DefaultVertexFormats.field_176599_b, ModelLoader.defaultTextureGetter());
        }
    }
}
