/*
 * Starts the mod in the stand-in host once per test JVM, through the same launcher as the start
 * command, with its game directory in a fresh temporary folder.
 */
package com.mrcrayfish.vehicle;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class TestHost
{
    private static Path gameDir;

    private TestHost() {}

    public static synchronized void start()
    {
        if(gameDir == null)
        {
            try
            {
                gameDir = Files.createTempDirectory("vehicle-game");
            }
            catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
            FMLPaths.setGameDir(gameDir);
        }
        StandInLauncher.launch(VehicleMod.class.getName());
    }

    public static Path gameDir()
    {
        start();
        return gameDir;
    }

    public static MinecraftServer server()
    {
        start();
        return ServerLifecycleHooks.getCurrentServer();
    }

    public static ServerPlayer joinPlayer(String name)
    {
        start();
        return StandInLauncher.joinPlayer(name);
    }
}
