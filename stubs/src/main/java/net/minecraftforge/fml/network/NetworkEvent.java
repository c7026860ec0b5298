// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler knows about the packet it handles. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayerEntity sender;
        private final List<Runnable> work = new ArrayList<>();
        private final List<CompletableFuture<Void>> futures = new ArrayList<>();
        private boolean packetHandled;

        /** Stand-in plumbing: made by SimpleChannel when it delivers a packet. */
        public Context(NetworkDirection direction, ServerPlayerEntity sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player who sent a packet to the server; null for packets to the client. */
        public ServerPlayerEntity getSender() {
            return sender;
        }

        /** Runs the work on the main thread, after the handler has returned. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            work.add(runnable);
            futures.add(future);
            return future;
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        /** Stand-in plumbing: runs the queued work in order. */
        public void runEnqueuedWork() {
            for (int i = 0; i < work.size(); i++) {
                try {
                    work.get(i).run();
                    futures.get(i).complete(null);
                } catch (RuntimeException e) {
                    futures.get(i).completeExceptionally(e);
                    throw e;
                }
            }
            work.clear();
            futures.clear();
        }
    }
}
