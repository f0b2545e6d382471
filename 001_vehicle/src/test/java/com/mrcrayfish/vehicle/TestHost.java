/*
 * Starts the mod in the stand-in host once per test JVM, through the same launcher as the start
 * command, with its game directory in a fresh temporary folder; joins players and places blocks as
 * a player does.
 */
package com.mrcrayfish.vehicle;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import mezz.jei.library.load.PluginLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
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

    /** The server side of the client's own player, whoever joined first. */
    public static ServerPlayer clientPlayer()
    {
        start();
        return Minecraft.m_91087_().f_91074_ == null ? joinPlayer("Builder")
            : server().m_6846_().m_11314_().stream().filter(p -> p.m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_())).findFirst().orElseThrow();
    }

    /** JEI loads the mod's plugins, as it does once the client's player has joined and has the server's recipes. */
    public static PluginLoader jei()
    {
        clientPlayer();
        return PluginLoader.load();
    }

    /** The player, looking north, uses the stack on the top of a stone block below pos: a placed block faces south. */
    public static InteractionResult useItemAt(ServerPlayer player, BlockPos pos, ItemStack stack)
    {
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 3.5);
        player.m_146922_(180F);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.m_9236_().m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        return stack.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos.m_7495_(), false)));
    }
}
