/*
 * Holds the gas fuel drum block and registers it when Forge fires the block registry event. Its
 * tile entity class is registered in the same handler under the "gas_fuel_drum" name in the mod's
 * namespace. The class annotation subscribes these static handlers to the event bus.
 */
package com.mrcrayfish.vehicle.init;

import com.mrcrayfish.vehicle.VehicleMod;
import com.mrcrayfish.vehicle.block.BlockGasFuelDrum;
import com.mrcrayfish.vehicle.tileentity.TileEntityGasFuelDrum;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod.EventBusSubscriber(modid = VehicleMod.MOD_ID)
public class ModBlocks
{
    /**
     * Built when the class loads, so the same instance is registered here and wrapped by ModItems
     * for its item form.
     */
    public static final Block GAS_FUEL_DRUM = new BlockGasFuelDrum("gas_fuel_drum", 40000);

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event)
    {
        event.getRegistry().register(GAS_FUEL_DRUM);
        // The tile entity is registered under the same name as the block.
        GameRegistry.registerTileEntity(TileEntityGasFuelDrum.class, new ResourceLocation(VehicleMod.MOD_ID, "gas_fuel_drum"));
    }
}
