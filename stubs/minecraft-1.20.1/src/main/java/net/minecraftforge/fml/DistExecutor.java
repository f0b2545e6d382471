// Stand-in for FML's DistExecutor: runs code only on the given physical side.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class DistExecutor
{
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun)
    {
        if(FMLEnvironment.dist == dist)
            toRun.get().run();
    }

    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> toRun)
    {
        if(FMLEnvironment.dist != dist)
            return null;
        try
        {
            return toRun.get().call();
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
