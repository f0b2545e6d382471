/*
 * Creates default TOML config files before they are first read. The client spec goes into the
 * config directory, and only on a client distribution. The server spec goes under the game
 * directory's default config path. Each file is written only when absent: the spec corrects an
 * empty config to its defaults, and the result is saved.
 */
package com.mrcrayfish.vehicle.util;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mrcrayfish.vehicle.VehicleMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Writes default config files when they do not exist yet.
 */
public class ConfigFiles
{
    public static void writeDefaults(ForgeConfigSpec clientSpec, String clientFileName, ForgeConfigSpec serverSpec, String serverFileName)
    {
        // The client config is only written on the client
        if(FMLEnvironment.dist.isClient())
        {
            writeIfMissing(clientSpec, FMLPaths.CONFIGDIR.get().resolve(clientFileName));
        }
        writeIfMissing(serverSpec, FMLPaths.GAMEDIR.get().resolve(FMLConfig.defaultConfigPath()).resolve(serverFileName));
    }

    private static void writeIfMissing(ForgeConfigSpec spec, Path file)
    {
        // An existing file is left untouched, even if its values are outdated or invalid.
        if(Files.exists(file))
            return;
        try
        {
            // Parent folders may not exist yet on a first launch.
            Files.createDirectories(file.getParent());
            try(CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build())
            {
                // correct fills the empty config with every default value from the spec.
                spec.correct(config);
                config.save();
            }
        }
        catch(IOException | RuntimeException e)
        {
            // Failures are swallowed and only logged at debug level, so startup continues without
            // the file.
            VehicleMod.LOGGER.debug("Could not write the default config file {}", file, e);
        }
    }
}
