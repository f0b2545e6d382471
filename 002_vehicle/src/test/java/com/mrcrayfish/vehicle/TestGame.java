package com.mrcrayfish.vehicle;

import net.minecraftforge.fml.common.Loader;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Starts the mod the way the start command does, once per JVM, with its game directory in a temporary folder.
 */
public final class TestGame
{
    private TestGame() {}

    public static synchronized Loader start()
    {
        if(Loader.instance() == null)
        {
            try
            {
                File gameDir = Files.createTempDirectory("vehicle-002").toFile();
                gameDir.deleteOnExit();
                Loader.start(VehicleMod.class.getName(), gameDir);
            }
            catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return Loader.instance();
    }
}
