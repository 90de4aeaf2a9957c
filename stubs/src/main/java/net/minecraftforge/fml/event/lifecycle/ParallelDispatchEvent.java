// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Work queued with enqueueWork runs after every listener of the event, in queue order. */
public class ParallelDispatchEvent extends ModLifecycleEvent {
    private final List<Runnable> queue = new ArrayList<>();

    public synchronized CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(() -> {
            try {
                work.run();
                done.complete(null);
            } catch (RuntimeException e) {
                done.completeExceptionally(e);
                throw e;
            }
        });
        return done;
    }

    /** Runs the queued work; called by the loader once the event has been posted. */
    public int runEnqueuedWork() {
        List<Runnable> work;
        synchronized (this) {
            work = new ArrayList<>(queue);
            queue.clear();
        }
        work.forEach(Runnable::run);
        return work.size();
    }
}
