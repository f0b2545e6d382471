// Stand-in for Minecraft 1.12.2's MinecraftServer: the server's worlds; its thread runs a task at once.
package net.minecraft.server;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import net.minecraft.util.IThreadListener;
import net.minecraft.world.WorldServer;

public class MinecraftServer implements IThreadListener
{
    public WorldServer[] field_71305_c = new WorldServer[0];

    public WorldServer func_71218_a(int dimension)
    {
        for(WorldServer world : this.field_71305_c)
            if(world.field_73011_w.getDimension() == dimension)
                return world;
        return this.field_71305_c[0];
    }

    @Override
    public ListenableFuture<Object> func_152344_a(Runnable task)
    {
        // Runs at once on the calling thread, while Minecraft queues the task when called off the
        // server thread.
        task.run();
        return Futures.immediateFuture(null);
    }

    @Override
    public boolean func_152345_ab()
    {
        return true;
    }
}
