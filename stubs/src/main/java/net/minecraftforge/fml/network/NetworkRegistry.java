// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/** The mods' network channels, and (stand-in plumbing) the packets in flight between the two sides. */
public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private static final Deque<Runnable> IN_FLIGHT = new ArrayDeque<>();

    private NetworkRegistry() {
    }

    /**
     * Makes a channel. Both sides run the same code here, so the protocol version this side reports
     * must be accepted by the client and by the server test, or the connection is refused.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name)) {
            throw new IllegalArgumentException("Network channel " + name + " registered twice");
        }
        String version = networkProtocolVersion.get();
        if (!clientAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + ": the client refuses protocol version " + version);
        }
        if (!serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + ": the server refuses protocol version " + version);
        }
        SimpleChannel channel = new SimpleChannel(name, version);
        CHANNELS.put(name, channel);
        return channel;
    }

    /** Stand-in plumbing: queues a packet's delivery for the next deliverAll. */
    public static void enqueue(Runnable delivery) {
        IN_FLIGHT.add(delivery);
    }

    /**
     * Stand-in plumbing: delivers every queued packet, oldest first (the game calls this once a
     * tick); packets sent while delivering wait for the next call.
     */
    public static void deliverAll() {
        int count = IN_FLIGHT.size();
        for (int i = 0; i < count; i++) {
            IN_FLIGHT.poll().run();
        }
    }
}
