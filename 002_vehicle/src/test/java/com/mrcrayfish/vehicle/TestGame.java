package com.mrcrayfish.vehicle;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.Function;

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

    /**
     * Spawns the entity at the position in the world and a copy with the same id in the client world, as the game
     * sends a spawned entity to its players; returns the first.
     */
    public static <T extends Entity> T spawn(Function<World, T> factory, World world, double x, double y, double z)
    {
        T entity = factory.apply(world);
        entity.func_70107_b(x, y, z);
        world.func_72838_d(entity);
        T copy = factory.apply(Minecraft.func_71410_x().field_71441_e);
        copy.func_145769_d(entity.func_145782_y());
        copy.func_70107_b(x, y, z);
        Minecraft.func_71410_x().field_71441_e.func_72838_d(copy);
        return entity;
    }
}
