/*
 * The models drawn apart from any block or item: vehicle parts, ports and the workshop's pieces.
 * Each is loaded from special/<name in lower case> in the mod's models, registered with the model
 * loader through register and looked up in the model manager when drawn.
 */
package com.mrcrayfish.vehicle.client.model;

import com.mrcrayfish.vehicle.Reference;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ModelEvent;

public enum SpecialModels
{
    FUEL_DOOR_CLOSED,
    KEY_HOLE,
    SPORTS_CAR_BODY,
    SPORTS_CAR_BOOT,
    SPORTS_CAR_DASHBOARD,
    SPORTS_CAR_HOOD,
    SPORTS_CAR_LEFT_DOOR,
    SPORTS_CAR_RIGHT_DOOR,
    SPORTS_CAR_ROOF,
    SPORTS_CAR_SEAT,
    SPORTS_CAR_STEERING_WHEEL,
    TANK_BARREL,
    TANK_FUEL_CAP,
    TANK_HULL,
    TANK_PROJECTILE,
    TANK_ROAD_WHEEL,
    TANK_SPROCKET,
    TANK_TRACK_LEFT_0,
    TANK_TRACK_LEFT_1,
    TANK_TRACK_LEFT_2,
    TANK_TRACK_LEFT_3,
    TANK_TRACK_RIGHT_0,
    TANK_TRACK_RIGHT_1,
    TANK_TRACK_RIGHT_2,
    TANK_TRACK_RIGHT_3,
    TANK_TURRET,
    SPACESHIP,
    SPACESHIP_FUEL_CAP,
    SPACESHIP_LIGHTS,
    SPACESHIP_SLEEVE_A,
    SPACESHIP_SLEEVE_A_LIGHTS,
    SPACESHIP_SLEEVE_B,
    SPACESHIP_SLEEVE_B_LIGHTS,
    SPACESHIP_STEM,
    SPACESHIP_STEM_LIGHTS,
    SPACESHIP_WING_LEFT,
    SPACESHIP_WING_RIGHT,
    WORKSHOP_FRAME,
    WORKSHOP_SCREEN,
    WORKSHOP_LAMP_GREEN,
    WORKSHOP_LAMP_AMBER,
    WORKSHOP_LAMP_RED,
    WORKSHOP_GANTRY,
    WORKSHOP_CARRIAGE,
    WORKSHOP_HEAD,
    WORKSHOP_GLASS,
    WORKSHOP_AMMO_CAN;

    private final ResourceLocation modelLocation = new ResourceLocation(Reference.MOD_ID, "special/" + this.name().toLowerCase(Locale.ROOT));

    public BakedModel getModel()
    {
        return Minecraft.m_91087_().m_91304_().getModel(this.modelLocation);
    }

    public static void register(ModelEvent.RegisterAdditional event)
    {
        for(SpecialModels model : values())
        {
            event.register(model.modelLocation);
        }
    }
}
