/*
 * Checks that starting the mod through TestGame leaves the expected client state. Each sample
 * registry entry, looked up by name, must be the very object the mod holds. The test also checks
 * the key binding, the written config file and the printed registry summary. A second test loads a
 * hand-written config file and restores the static list it changes.
 */
package com.mrcrayfish.vehicle;

import com.mrcrayfish.vehicle.init.ModBlocks;
import com.mrcrayfish.vehicle.init.ModFluids;
import com.mrcrayfish.vehicle.init.ModItems;
import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.proxy.ClientProxy;
import com.mrcrayfish.vehicle.tileentity.TileEntityGasFuelDrum;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class StartTest
{
    @Test
    void startLoadsTheModOnTheClientAndPrintsWhatItRegistered()
    {
        // Starts the game once per JVM; later calls return the same loader.
        Loader loader = TestGame.start();
        assertTrue(loader.getModInstance() instanceof VehicleMod);
        assertTrue(VehicleMod.proxy instanceof ClientProxy);
        assertSame(ModSounds.SPEED_BOAT_ENGINE_STEREO, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("vehicle", "speed_boat_engine_stereo")));
        assertSame(ModItems.WRENCH, Item.func_111206_d("vehicle:wrench"));
        assertSame(ModBlocks.GAS_FUEL_DRUM, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("vehicle", "gas_fuel_drum")));
        assertSame(TileEntityGasFuelDrum.class, TileEntity.field_190562_f.get(new ResourceLocation("vehicle", "gas_fuel_drum")));
        assertSame(ModFluids.LIQUID_ASPHALT, new FluidStack(FluidRegistry.getFluid("liquid_asphalt"), 1).getFluid());
        // Finding the VTOL binding in the game settings' list shows init ran and registered the
        // bindings.
        assertTrue(Arrays.asList(Minecraft.func_71410_x().field_71474_y.field_74324_K).contains(ClientProxy.KEY_VTOL));
        assertTrue(new File(loader.getConfigDir(), "vehicle.cfg").isFile());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        loader.printRegistered(new PrintStream(out));
        // Each message argument prints the whole summary when its check fails.
        assertTrue(out.toString().contains("blocks (1): vehicle:gas_fuel_drum"), out.toString());
        assertTrue(out.toString().contains("sounds (9)"), out.toString());
    }

    @Test
    void configListsAreReadFromTheFile() throws IOException
    {
        File file = File.createTempFile("vehicle", ".cfg");
        file.deleteOnExit();
        // Only extraGasFluids is in the file. Its entries must keep their order and case, with the
        // indentation trimmed.
        Files.write(file.toPath(), "server {\n    S:extraGasFluids <\n        hydrogen\n        Methane\n     >\n}\n".getBytes(StandardCharsets.UTF_8));
        String[] extraGas = VehicleConfig.SERVER.extraGasFluids;
        try
        {
            VehicleConfig.load(file);
            assertArrayEquals(new String[]{"hydrogen", "Methane"}, VehicleConfig.SERVER.extraGasFluids);
            // The list absent from the file reads as empty, and loading writes it into the file.
            assertArrayEquals(new String[0], VehicleConfig.SERVER.forceLiquidFluids);
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("S:forceLiquidFluids <"));
        }
        finally
        {
            // VehicleConfig.SERVER is static, so the array is put back for any test that runs
            // afterwards.
            VehicleConfig.SERVER.extraGasFluids = extraGas;
        }
    }
}
