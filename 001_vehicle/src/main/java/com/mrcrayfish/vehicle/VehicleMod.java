/*
 * Bootstraps the mod. The constructor attaches every deferred register, including the creative tab
 * register, to the mod event bus, registers the client and server config specs, and hooks the
 * lifecycle listeners and game-bus handlers. Common setup later loads vehicle properties and the
 * item lookup on the main thread and registers network packets, while client setup hands off to
 * ClientHandler. The creative tab is filled lazily from ModItems' registered entries, so an item,
 * or the block behind a BlockItem, can supply its own stacks.
 */
package com.mrcrayfish.vehicle;

import com.mrcrayfish.vehicle.client.ClientHandler;
import com.mrcrayfish.vehicle.common.CommonEvents;
import com.mrcrayfish.vehicle.common.FluidNetworkHandler;
import com.mrcrayfish.vehicle.common.ItemLookup;
import com.mrcrayfish.vehicle.common.data.SyncedPlayerData;
import com.mrcrayfish.vehicle.common.entity.HeldVehicleDataHandler;
import com.mrcrayfish.vehicle.crafting.VehicleRecipeTypes;
import com.mrcrayfish.vehicle.entity.VehicleProperties;
import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModContainers;
import com.mrcrayfish.vehicle.init.ModDataKeys;
import com.mrcrayfish.vehicle.init.ModEntities;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.init.ModLootFunctions;
import com.mrcrayfish.vehicle.init.ModParticles;
import com.mrcrayfish.vehicle.init.ModRecipeSerializers;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.init.ModTileEntities;
import com.mrcrayfish.vehicle.item.ICreativeTabFiller;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.util.ConfigFiles;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Reference.MOD_ID)
public class VehicleMod
{
    public static final Logger LOGGER = LogManager.getLogger(Reference.MOD_ID);

    /**
     * Creative tabs go through their own deferred register, which is attached to the mod bus in
     * the constructor along with the others.
     */
    public static final DeferredRegister<CreativeModeTab> TAB_REGISTER = DeferredRegister.create(Registries.f_279569_, Reference.MOD_ID);
    /**
     * The title is a translation key built from the mod id. The icon is a supplier, so the engine
     * item is looked up only when the tab asks for it, not when this field is initialised.
     */
    public static final RegistryObject<CreativeModeTab> CREATIVE_TAB = TAB_REGISTER.register("creative_tab", () ->
        CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup." + Reference.MOD_ID))
            .m_257737_(() -> new ItemStack(ModItems.IRON_SMALL_ENGINE.get()))
            .m_257501_((displayParams, output) -> ModItems.REGISTER.getEntries().forEach(entry ->
            {
                // Items appear in ModItems registration order. A filler is taken from the item
                // itself first, otherwise from the block of a BlockItem.
                Item item = entry.get();
                ICreativeTabFiller tabFiller = null;
                if(item instanceof ICreativeTabFiller itemFiller)
                {
                    tabFiller = itemFiller;
                }
                else if(item instanceof BlockItem blockItem)
                {
                    if(blockItem.m_40614_() instanceof ICreativeTabFiller blockFiller)
                    {
                        tabFiller = blockFiller;
                    }
                }
                // A filler replaces the default entry entirely: its stacks are added and the early
                // return skips the plain item, so a filler that adds nothing leaves the item out
                // of the tab.
                if(tabFiller != null)
                {
                    NonNullList<ItemStack> items = NonNullList.m_122779_();
                    tabFiller.fillItemCategory(items);
                    items.forEach(output::m_246342_);
                    return;
                }
                output.m_246326_(item);
            }))
            .m_257652_());

    public VehicleMod()
    {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.REGISTER.register(modBus);
        ModItems.REGISTER.register(modBus);
        ModEntities.REGISTER.register(modBus);
        ModTileEntities.REGISTER.register(modBus);
        ModContainers.REGISTER.register(modBus);
        ModSounds.REGISTER.register(modBus);
        ModParticles.REGISTER.register(modBus);
        ModRecipeSerializers.REGISTER.register(modBus);
        VehicleRecipeTypes.REGISTER.register(modBus);
        ModLootFunctions.REGISTER.register(modBus);
        ModFluids.TYPE_REGISTER.register(modBus);
        ModFluids.REGISTER.register(modBus);
        TAB_REGISTER.register(modBus);
        
        // Called with both specs and their file names before either spec is registered with the
        // loading context below.
        ConfigFiles.writeDefaults(Config.clientSpec, "vehicle_restored-client.toml", Config.serverSpec, "vehicle_restored-server.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.serverSpec);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.clientSpec);
        
        // Mod-bus listeners fire during loading; the client setup listener is attached on every
        // side but its event only fires on the physical client.
        modBus.addListener(this::onCommonSetup);
        modBus.addListener(this::onClientSetup);
        modBus.addListener(HeldVehicleDataHandler::registerCapabilities);
        // The nested supplier keeps ClientHandler from being class-loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.registerModEvents(modBus));
        
        MinecraftForge.EVENT_BUS.register(new CommonEvents());
        MinecraftForge.EVENT_BUS.register(FluidNetworkHandler.instance());
        MinecraftForge.EVENT_BUS.register(SyncedPlayerData.instance());
        ModDataKeys.register();
    }
    
    private void onCommonSetup(FMLCommonSetupEvent event)
    {
        // enqueueWork runs the block on the main thread after the parallel setup phase, so
        // property loading and the item lookup do not race other mods; packet registration runs
        // directly on the setup thread.
        event.enqueueWork(() -> {
            VehicleProperties.loadProperties();
            ItemLookup.init();
        });
        PacketHandler.register();
    }
    
    private void onClientSetup(FMLClientSetupEvent event)
    {
        // ClientHandler.setup is likewise deferred to the main thread.
        event.enqueueWork(ClientHandler::setup);
    }
}
