/*
 * Creates each engine SoundEvent when the class loads, with an id in the mod's namespace that also
 * serves as its registry name, and registers all nine when Forge fires the sound registry event.
 * Vehicles pick a pair through getMovingSound and getRidingSound. The moped has a mono sound only;
 * the mini bus, tractor, sports plane and speed boat each have a mono and a stereo sound.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.VehicleMod;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Engine sounds: mono for the sound heard around a moving vehicle, stereo for its riders.
 */
@Mod.EventBusSubscriber(modid = VehicleMod.MOD_ID)
public class ModSounds
{
    public static final SoundEvent MOPED_ENGINE_MONO = create("moped_engine_mono");
    public static final SoundEvent MINI_BUS_ENGINE_MONO = create("mini_bus_engine_mono");
    public static final SoundEvent MINI_BUS_ENGINE_STEREO = create("mini_bus_engine_stereo");
    public static final SoundEvent TRACTOR_ENGINE_MONO = create("tractor_engine_mono");
    public static final SoundEvent TRACTOR_ENGINE_STEREO = create("tractor_engine_stereo");
    public static final SoundEvent SPORTS_PLANE_ENGINE_MONO = create("sports_plane_engine_mono");
    public static final SoundEvent SPORTS_PLANE_ENGINE_STEREO = create("sports_plane_engine_stereo");
    public static final SoundEvent SPEED_BOAT_ENGINE_MONO = create("speed_boat_engine_mono");
    public static final SoundEvent SPEED_BOAT_ENGINE_STEREO = create("speed_boat_engine_stereo");

    /**
     * One ResourceLocation serves as both the sound id and the registry name, so the two cannot
     * drift apart.
     */
    private static SoundEvent create(String name)
    {
        ResourceLocation id = new ResourceLocation(VehicleMod.MOD_ID, name);
        return new SoundEvent(id).setRegistryName(id);
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event)
    {
        // A new sound field must also be listed here, or it is never registered.
        event.getRegistry().registerAll(MOPED_ENGINE_MONO, MINI_BUS_ENGINE_MONO, MINI_BUS_ENGINE_STEREO,
                TRACTOR_ENGINE_MONO, TRACTOR_ENGINE_STEREO, SPORTS_PLANE_ENGINE_MONO, SPORTS_PLANE_ENGINE_STEREO,
                SPEED_BOAT_ENGINE_MONO, SPEED_BOAT_ENGINE_STEREO);
    }
}
