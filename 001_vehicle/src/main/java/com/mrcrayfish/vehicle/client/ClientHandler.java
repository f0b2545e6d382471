/*
 * Client-only wiring: registerModEvents hooks client listeners onto the mod bus from the mod
 * constructor (special models, entity and block entity renderers, the held-vehicle layer on both
 * player skins, the crate's tooltip preview, the reload listener that drops cached previews and
 * build plans), and setup runs on the main thread during client setup: it fills the vehicle
 * render registry and registers the client's game-bus handlers and menu screens. A vehicle type is
 * drawn by EntityVehicleRenderer once its renderer function is registered in setup.
 */
package com.mrcrayfish.vehicle.client;

import com.mrcrayfish.vehicle.client.handler.HeldVehicleHandler;
import com.mrcrayfish.vehicle.client.handler.TankHandler;
import com.mrcrayfish.vehicle.client.model.SpecialModels;
import com.mrcrayfish.vehicle.client.particle.TankEffects;
import com.mrcrayfish.vehicle.client.render.EntityVehicleRenderer;
import com.mrcrayfish.vehicle.client.render.JackRenderer;
import com.mrcrayfish.vehicle.client.render.TankShellRenderer;
import com.mrcrayfish.vehicle.client.render.VehicleRenderRegistry;
import com.mrcrayfish.vehicle.client.render.WorkshopBuildPlan;
import com.mrcrayfish.vehicle.client.render.layer.LayerHeldVehicle;
import com.mrcrayfish.vehicle.client.render.tileentity.AdvancedWorkshopRenderer;
import com.mrcrayfish.vehicle.client.render.vehicle.SpaceshipRenderer;
import com.mrcrayfish.vehicle.client.render.vehicle.SportsCarRenderer;
import com.mrcrayfish.vehicle.client.render.vehicle.TankRenderer;
import com.mrcrayfish.vehicle.client.screen.AdvancedWorkshopScreen;
import com.mrcrayfish.vehicle.client.screen.EditVehicleScreen;
import com.mrcrayfish.vehicle.client.screen.TankAmmoScreen;
import com.mrcrayfish.vehicle.client.screen.WorkstationScreen;
import com.mrcrayfish.vehicle.client.tooltip.VehicleCrateTooltipComponent;
import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.item.VehicleCrateItem;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Splits client start-up into two stages. registerModEvents only adds mod-bus listeners, which run
 * later during their own registration events. setup does work that reads registered entity types
 * and menu types through get. The sports car, tank and spaceship share EntityVehicleRenderer,
 * which draws through the per-type function that setup adds to VehicleRenderRegistry. A new
 * vehicle type therefore needs an entry in both places.
 */
public class ClientHandler
{
    /**
     * Must run before the mod bus fires these client events, because a listener added after its
     * event has fired never receives it.
     */
    public static void registerModEvents(IEventBus modBus)
    {
        // Without this, the special models are never loaded, so SpecialModels cannot hand them to
        // the renderers.
        modBus.addListener(SpecialModels::register);
        modBus.addListener(ClientHandler::onRegisterRenderers);
        modBus.addListener(ClientHandler::onAddLayers);
        modBus.addListener(TankEffects::onRegisterParticles);
        modBus.addListener(TankEffects::onRegisterShaders);
        modBus.addListener(ClientHandler::onRegisterReloadListeners);
        modBus.addListener(ClientHandler::onRegisterTooltipComponents);
    }

    /**
     * Reads ModEntities and ModContainers through get, so it must run after those registries are
     * filled.
     */
    public static void setup()
    {
        VehicleRenderRegistry.register(ModEntities.SPORTS_CAR.get(), SportsCarRenderer::new);
        VehicleRenderRegistry.register(ModEntities.TANK.get(), TankRenderer::new);
        VehicleRenderRegistry.register(ModEntities.SPACESHIP.get(), SpaceshipRenderer::new);
        // The handler is registered as an instance, so its non-static @SubscribeEvent methods are
        // the ones subscribed.
        MinecraftForge.EVENT_BUS.register(new HeldVehicleHandler());
        // Each menu type the server opens, such as the workstation's, needs a screen factory here
        // for the client to show a screen for it.
        MenuScreens.m_96206_(ModContainers.TANK_AMMO.get(), TankAmmoScreen::new);
        MenuScreens.m_96206_(ModContainers.EDIT_VEHICLE.get(), EditVehicleScreen::new);
        MenuScreens.m_96206_(ModContainers.WORKSTATION.get(), WorkstationScreen::new);
        MenuScreens.m_96206_(ModContainers.ADVANCED_WORKSHOP.get(), AdvancedWorkshopScreen::new);
        MinecraftForge.EVENT_BUS.register(new TankHandler());
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        event.registerEntityRenderer(ModEntities.SPORTS_CAR.get(), EntityVehicleRenderer::new);
        event.registerEntityRenderer(ModEntities.TANK.get(), EntityVehicleRenderer::new);
        event.registerEntityRenderer(ModEntities.TANK_SHELL.get(), TankShellRenderer::new);
        // Tank bullets get NoopRenderer, so they draw nothing.
        event.registerEntityRenderer(ModEntities.TANK_BULLET.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.SPACESHIP.get(), EntityVehicleRenderer::new);
        event.registerEntityRenderer(ModEntities.JACK.get(), JackRenderer::new);
        event.registerBlockEntityRenderer(ModTileEntities.ADVANCED_WORKSHOP.get(), AdvancedWorkshopRenderer::new);
    }

    /**
     * Cached previews and build plans are dropped whenever the resources reload, so they are made
     * again from the new models.
     */
    private static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event)
    {
        // The cast makes the lambda a ResourceManagerReloadListener, whose single method runs on
        // every resource reload.
        event.registerReloadListener((ResourceManagerReloadListener) resourceManager ->
        {
            WorkshopBuildPlan.clearCache();
            VehicleCrateTooltipComponent.clearCache();
        });
    }

    private static void onRegisterTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event)
    {
        // Ties the tooltip data class VehicleCrateItem.Tooltip to the component that draws the
        // crate preview.
        event.register(VehicleCrateItem.Tooltip.class, VehicleCrateTooltipComponent::new);
    }

    private static void onAddLayers(EntityRenderersEvent.AddLayers event)
    {
        // The layer is added to each skin renderer the event offers, so held vehicles are drawn
        // whichever player skin is used.
        for(String skin : event.getSkins())
        {
            PlayerRenderer renderer = event.getSkin(skin);
            renderer.m_115326_(new LayerHeldVehicle(renderer));
        }
    }
}
