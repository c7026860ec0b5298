// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.DeferredWorkQueue;

public class NetworkEvent extends Event {
    /** What a message handler knows about the packet it handles. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayerEntity sender;
        private final DeferredWorkQueue work = new DeferredWorkQueue();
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
            return work.enqueueWork(runnable);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        /** Stand-in plumbing: runs the queued work in order. */
        public void runEnqueuedWork() {
            work.runTasks();
        }
    }
}
