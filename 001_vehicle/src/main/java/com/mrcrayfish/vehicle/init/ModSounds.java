/*
 * Registers the mod's sound events. Each id is the mod id plus the given name, which is also the
 * sound's entry name in sounds.json.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.Reference;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds
{
    /**
     * Every sound below is added through register, so all share this register and the mod id
     * namespace.
     */
    public static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Reference.MOD_ID);

    /**
     * Each constant is a separate registration, and DeferredRegister rejects a second entry with
     * the same name, so every dotted name here must stay unique; the dots only group the names by
     * block or entity and carry no meaning to the registry.
     */
    public static final RegistryObject<SoundEvent> BLOCK_ADVANCED_WORKSHOP_START = register("block.advanced_workshop.start");
    public static final RegistryObject<SoundEvent> BLOCK_ADVANCED_WORKSHOP_FINISH = register("block.advanced_workshop.finish");
    public static final RegistryObject<SoundEvent> BLOCK_ADVANCED_WORKSHOP_CANCEL = register("block.advanced_workshop.cancel");
    public static final RegistryObject<SoundEvent> BLOCK_ADVANCED_WORKSHOP_RUNNING = register("block.advanced_workshop.running");
    public static final RegistryObject<SoundEvent> BLOCK_ADVANCED_WORKSHOP_MOVING = register("block.advanced_workshop.moving");
    public static final RegistryObject<SoundEvent> BLOCK_ADVANCED_WORKSHOP_WELDING = register("block.advanced_workshop.welding");
    public static final RegistryObject<SoundEvent> BLOCK_BOOST_PAD_BOOST = register("block.boost_pad.boost");
    public static final RegistryObject<SoundEvent> BLOCK_VEHICLE_CRATE_PANEL_LAND = register("block.vehicle_crate.panel_land");
    public static final RegistryObject<SoundEvent> ENTITY_SPACESHIP_ENGINE = register("entity.spaceship.engine");
    public static final RegistryObject<SoundEvent> ENTITY_SPACESHIP_START = register("entity.spaceship.start");
    public static final RegistryObject<SoundEvent> ENTITY_SPORTS_CAR_ENGINE = register("entity.sports_car.engine");
    public static final RegistryObject<SoundEvent> ENTITY_TANK_COAX = register("entity.tank.coax");
    public static final RegistryObject<SoundEvent> ENTITY_TANK_FIRE = register("entity.tank.fire");
    public static final RegistryObject<SoundEvent> ENTITY_TANK_HEAVY_MG = register("entity.tank.heavy_mg");
    public static final RegistryObject<SoundEvent> ENTITY_TANK_LIGHT_CANNON = register("entity.tank.light_cannon");
    public static final RegistryObject<SoundEvent> ENTITY_TANK_SHELL_EXPLODE = register("entity.tank.shell_explode");
    public static final RegistryObject<SoundEvent> ENTITY_TANK_SHELL_FLY = register("entity.tank.shell_fly");
    public static final RegistryObject<SoundEvent> ENTITY_TRACTOR_ENGINE = register("entity.tractor.engine");
    public static final RegistryObject<SoundEvent> ENTITY_VEHICLE_HORN = register("entity.vehicle.horn");

    /**
     * Builds both the registry name and the sound id from the same string, so they cannot drift
     * apart. For example, register("entity.tank.fire") registers an entry named entity.tank.fire
     * whose sound id is the mod id namespace with path entity.tank.fire, and that path is what the
     * sounds.json entry must use. The supplier runs only during the sound event registry event.
     */
    private static RegistryObject<SoundEvent> register(String name)
    {
        // The ResourceLocation is built inside the lambda, so nothing is created until the
        // registry event calls it.
        return REGISTER.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(Reference.MOD_ID, name)));
    }
}
