package com.mrcrayfish.vehicle;

import com.mrcrayfish.vehicle.init.ModSounds;
import com.mrcrayfish.vehicle.proxy.ClientProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class StartTest
{
    @Test
    void startLoadsTheModOnTheClientAndPrintsWhatItRegistered()
    {
        Loader loader = TestGame.start();
        assertTrue(loader.getModInstance() instanceof VehicleMod);
        assertTrue(VehicleMod.proxy instanceof ClientProxy);
        assertSame(ModSounds.SPEED_BOAT_ENGINE_STEREO, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("vehicle", "speed_boat_engine_stereo")));
        assertTrue(Arrays.asList(Minecraft.func_71410_x().field_71474_y.field_74324_K).contains(ClientProxy.KEY_VTOL));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        loader.printRegistered(new PrintStream(out));
        assertTrue(out.toString().contains("sounds (9)"), out.toString());
        assertTrue(out.toString().contains("key.vehicle.vtol"), out.toString());
    }
}
