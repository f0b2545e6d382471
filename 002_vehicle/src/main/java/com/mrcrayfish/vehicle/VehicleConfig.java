/*
 * Holds the server settings and fills them from a config file. load reads both fluid name lists
 * from the "server" category into the shared SERVER instance and writes the file back only if
 * reading changed it.
 */
package com.mrcrayfish.vehicle;

import net.minecraftforge.common.config.Configuration;

import java.io.File;

/**
 * The mod's settings, read from its config file at pre-init.
 */
public class VehicleConfig
{
    /**
     * One shared instance; load replaces its arrays, and code that reads them before load sees the
     * empty defaults.
     */
    public static final Server SERVER = new Server();

    public static class Server
    {
        public String[] forceLiquidFluids = new String[0];
        public String[] extraGasFluids = new String[0];
    }

    public static void load(File file)
    {
        Configuration config = new Configuration(file);
        SERVER.forceLiquidFluids = config.getStringList("forceLiquidFluids", "server", new String[0], "Fluids, by name, that the gas fuel drum refuses even when they are gases");
        SERVER.extraGasFluids = config.getStringList("extraGasFluids", "server", new String[0], "Fluids, by name, that the gas fuel drum takes as gases");
        // Reading a key the file lacks adds it with its empty default, so a first run writes the
        // file and later runs with all keys present do not rewrite it.
        if(config.hasChanged())
        {
            config.save();
        }
    }
}
