// Stand-in for FML's ParallelDispatchEvent: enqueueWork collects work the loader runs on the main thread after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event
{
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable)
    {
        CompletableFuture<Void> future = new CompletableFuture<>();
        this.work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> supplier)
    {
        CompletableFuture<T> future = new CompletableFuture<>();
        this.work.add(() -> future.complete(supplier.get()));
        return future;
    }

    /** Stand-in only: the loader runs the enqueued work after dispatch. */
    public void runEnqueuedWork()
    {
        this.work.forEach(Runnable::run);
        this.work.clear();
    }
}
