/*
 * The start: the mod is constructed on the mod bus, its registers fill, its configs load and its
 * setup runs, as the start command does.
 */
package com.mrcrayfish.vehicle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.network.PacketHandler;
import com.mrcrayfish.vehicle.network.message.MessageSyncPlayerData;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest
{
    @Test
    void startLoadsTheModAsForgeDoes()
    {
        TestHost.start();
        assertEquals(new ResourceLocation(Reference.MOD_ID, "wrench"), ForgeRegistries.ITEMS.getKey(ModItems.WRENCH.get()));
        assertEquals(ModItems.FUELIUM_BUCKET.get(), ModFluids.FUELIUM.get().m_6859_());
        assertTrue(VehicleMod.CREATIVE_TAB.isPresent());
        // Server config values are readable once the server has started.
        assertEquals(100, Config.SERVER.mixerMixTime.get());
        // Common setup registered the packets: a sync message can be sent.
        PacketHandler.instance.send(PacketDistributor.PLAYER.with(() -> TestHost.joinPlayer("Starter")), new MessageSyncPlayerData(0, List.of()));
        String report = StandInLauncher.report();
        assertTrue(report.contains("iron_small_engine") && report.contains("vehicle_restored-server.toml"), report);
    }
}
