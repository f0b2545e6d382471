// Stand-in for Forge's ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks
{
    private static MinecraftServer currentServer;

    @Nullable
    public static MinecraftServer getCurrentServer()
    {
        return currentServer;
    }

    /** Stand-in only: the launcher starts the server. */
    public static void setCurrentServer(MinecraftServer server)
    {
        currentServer = server;
    }
}
