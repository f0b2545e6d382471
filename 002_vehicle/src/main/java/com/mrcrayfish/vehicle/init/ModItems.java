/*
 * Holds the wrench item and registers it when Forge fires the item registry event. In the same
 * handler it registers an ItemBlock for the gas fuel drum so the block also exists as an item. The
 * annotation subscribes the static handler to the event bus.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.VehicleMod;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = VehicleMod.MOD_ID)
public class ModItems
{
    /**
     * The registry name is set on creation, so it can be registered directly.
     */
    public static final Item WRENCH = new Item().setRegistryName(VehicleMod.MOD_ID, "wrench").func_77655_b(VehicleMod.MOD_ID + ".wrench").func_77625_d(1);

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event)
    {
        event.getRegistry().register(WRENCH);
        // The ItemBlock takes the block's own registry name, so the block and its item share one
        // name.
        event.getRegistry().register(new ItemBlock(ModBlocks.GAS_FUEL_DRUM).setRegistryName(ModBlocks.GAS_FUEL_DRUM.getRegistryName()));
    }
}
