/*
 * Default config files: written at the start when absent, left alone when present, and the client
 * file only on a client.
 */
package com.mrcrayfish.vehicle.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mrcrayfish.vehicle.Config;
import com.mrcrayfish.vehicle.TestHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

class ConfigFilesTest
{
    /**
     * The files exist before the test writes anything, so they come from the write at start-up.
     */
    @Test
    void defaultsAreWrittenWhenAbsentAndLeftAloneWhenPresent() throws IOException
    {
        Path game = TestHost.gameDir();
        Path server = game.resolve("defaultconfigs/vehicle_restored-server.toml");
        assertTrue(Files.exists(game.resolve("config/vehicle_restored-client.toml")));
        assertTrue(Files.readString(server).contains("extractorExtractTime = 600"));

        // Overwrites the server file and calls the writer again; unchanged content shows an
        // existing file is kept.
        Files.writeString(server, "extractorExtractTime = 7\n");
        ConfigFiles.writeDefaults(Config.clientSpec, "vehicle_restored-client.toml", Config.serverSpec, "vehicle_restored-server.toml");
        assertEquals("extractorExtractTime = 7\n", Files.readString(server));
    }

    @Test
    void aDedicatedServerWritesOnlyTheServerFile()
    {
        Path game = TestHost.gameDir();
        // Switched for this one call and set back in finally, so later tests still run as a client
        // even if the call throws.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try
        {
            // Fresh file names keep the files written at start-up from hiding the result.
            ConfigFiles.writeDefaults(Config.clientSpec, "dedicated-client.toml", Config.serverSpec, "dedicated-server.toml");
        }
        finally
        {
            FMLEnvironment.dist = Dist.CLIENT;
        }
        assertFalse(Files.exists(game.resolve("config/dedicated-client.toml")));
        assertTrue(Files.exists(game.resolve("defaultconfigs/dedicated-server.toml")));
    }
}
