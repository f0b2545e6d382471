// Stand-in for Forge 1.12.2's FMLCommonHandler: the physical side (a client here), the server and each connection's thread.
package net.minecraftforge.fml.common;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public Side getSide()
    {
        // Fixed to client here; Forge returns the physical side, the server on a dedicated server.
        return Side.CLIENT;
    }

    public MinecraftServer getMinecraftServerInstance()
    {
        return this.server;
    }

    public void setMinecraftServerInstance(MinecraftServer server)
    {
        this.server = server;
    }

    public IThreadListener getWorldThread(INetHandler net)
    {
        return net instanceof NetHandlerPlayServer ? this.server : Minecraft.func_71410_x();
    }
}
