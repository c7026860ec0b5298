// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.DeferredWorkQueue;

/** A lifecycle event whose listeners may hand work to the main thread; it runs right after the event. */
public class ParallelDispatchEvent extends Event {
    private final DeferredWorkQueue work = new DeferredWorkQueue();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        return work.enqueueWork(runnable);
    }

    /** Stand-in plumbing: runs the queued work in order (ModLoader calls it after posting). */
    public void runEnqueuedWork() {
        work.runTasks();
    }
}
