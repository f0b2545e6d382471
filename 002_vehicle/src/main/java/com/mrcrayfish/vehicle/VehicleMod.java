/*
 * Entry class that Forge builds and calls at each lifecycle stage. Pre-init loads the config, then
 * registers fluids, packets and entities and hands off to the side's proxy; init registers the GUI
 * handler and calls the proxy again. Forge injects the proxy as ClientProxy on a client and
 * CommonProxy on a server, so side-only work runs only where it belongs.
 */
package com.mrcrayfish.vehicle;

import com.mrcrayfish.vehicle.common.GuiHandler;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.proxy.CommonProxy;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * The mod as Forge 1.12 loads it. Blocks, items and sounds register through their
 * {@link Mod.EventBusSubscriber}s; the lifecycle handlers below register the rest.
 */
@Mod(modid = VehicleMod.MOD_ID, name = VehicleMod.NAME, version = VehicleMod.VERSION, acceptedMinecraftVersions = "[1.12.2]")
public class VehicleMod
{
    public static final String MOD_ID = "vehicle";
    public static final String NAME = "Vehicles";
    public static final String VERSION = "1.0.0";

    @Mod.Instance
    public static VehicleMod instance;

    /**
     * Filled by Forge before any handler runs; the class names must match real classes or loading
     * fails.
     */
    @SidedProxy(clientSide = "com.mrcrayfish.vehicle.proxy.ClientProxy", serverSide = "com.mrcrayfish.vehicle.proxy.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void onPreInit(FMLPreInitializationEvent event)
    {
        // Runs first, so every step after it can read the loaded values.
        VehicleConfig.load(event.getSuggestedConfigurationFile());
        ModFluids.register();
        PacketHandler.init();
        ModEntities.register();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void onInit(FMLInitializationEvent event)
    {
        // Registered at init, after pre-init has set up packets and entities.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        proxy.init();
    }
}
