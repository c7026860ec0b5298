// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.IntegratedGame;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * A channel of indexed messages. A message is encoded to bytes (its index as a VarInt, then its
 * encoder's output) when sent and decoded from those bytes on the other side, where its handler
 * runs when NetworkRegistry.deliverAll() delivers it. Only the local player has a client: packets
 * to any other player are printed and dropped.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;
    private final Map<Integer, MessageHandler<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageHandler<?>> byClass = new HashMap<>();

    /** Stand-in plumbing: made by NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    /**
     * Registers a message type under an index (0 to 255, unique on the channel). With a direction,
     * a packet arriving the other way is refused.
     */
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
                                      Function<PacketBuffer, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) {
            throw new IllegalArgumentException("Message index " + index + " out of range on channel " + name);
        }
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Message index " + index + " registered twice on channel " + name);
        }
        if (byClass.containsKey(messageType)) {
            throw new IllegalArgumentException("Message " + messageType.getName() + " registered twice on channel " + name);
        }
        MessageHandler<MSG> handler = new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, handler);
        byClass.put(messageType, handler);
    }

    /** Sends the message from the server to the target's players. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // This stub accepts only PLAY_TO_CLIENT targets. Forge's send also takes a server-bound
        // target, such as PacketDistributor.SERVER, and sends to the server.
        if (target.getDirection() != NetworkDirection.PLAY_TO_CLIENT) {
            throw new IllegalArgumentException("Target direction " + target.getDirection() + " is not supported");
        }
        MessageHandler<MSG> handler = handlerOf(message);
        byte[] bytes = encode(handler, message);
        for (ServerPlayerEntity player : target.getPlayers()) {
            boolean local = isLocalPlayer(player.func_110124_au());
            IntegratedGame.log("packet -> " + player.getScoreboardName() + ": " + describe(handler, bytes)
                + (local ? "" : " [no client here: dropped]"));
            if (local) {
                UUID id = player.func_110124_au();
                NetworkRegistry.enqueue(() -> deliverToClient(id, bytes));
            }
        }
    }

    /** Sends the message from the local client to the server. */
    public <MSG> void sendToServer(MSG message) {
        MessageHandler<MSG> handler = handlerOf(message);
        byte[] bytes = encode(handler, message);
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) {
            IntegratedGame.log("packet -> server: " + describe(handler, bytes) + " [not connected: dropped]");
            return;
        }
        IntegratedGame.log("packet -> server from " + player.getScoreboardName() + ": " + describe(handler, bytes));
        UUID id = player.func_110124_au();
        NetworkRegistry.enqueue(() -> deliverToServer(id, bytes));
    }

    private void deliverToClient(UUID playerId, byte[] bytes) {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player == null || !playerId.equals(player.func_110124_au())) {
            IntegratedGame.log("packet on " + name + " dropped: its client is gone");
            return;
        }
        receive(bytes, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    private void deliverToServer(UUID playerId, byte[] bytes) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayerEntity sender = server == null ? null : server.func_184103_al().func_177451_a(playerId);
        if (sender == null) {
            IntegratedGame.log("packet on " + name + " dropped: its sender is no longer on the server");
            return;
        }
        receive(bytes, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    private void receive(byte[] bytes, NetworkDirection direction, ServerPlayerEntity sender) {
        PacketBuffer buffer = new PacketBuffer(Unpooled.wrappedBuffer(bytes));
        int index = buffer.readVarInt();
        MessageHandler<?> handler = byIndex.get(index);
        if (handler == null) {
            IntegratedGame.log("packet on " + name + " dropped: unknown message index " + index);
            return;
        }
        if (handler.direction.isPresent() && handler.direction.get() != direction) {
            IntegratedGame.log("packet on " + name + " dropped: " + handler.type.getSimpleName() + " is registered for "
                + handler.direction.get() + " but arrived " + direction);
            return;
        }
        handler.handle(buffer, new NetworkEvent.Context(direction, sender));
    }

    @SuppressWarnings("unchecked")
    private <MSG> MessageHandler<MSG> handlerOf(MSG message) {
        MessageHandler<?> handler = byClass.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        return (MessageHandler<MSG>) handler;
    }

    private static <MSG> byte[] encode(MessageHandler<MSG> handler, MSG message) {
        ByteBuf raw = Unpooled.buffer();
        PacketBuffer buffer = new PacketBuffer(raw);
        buffer.writeVarInt(handler.index);
        handler.encoder.accept(message, buffer);
        byte[] bytes = new byte[raw.readableBytes()];
        raw.getBytes(raw.readerIndex(), bytes);
        raw.release();
        return bytes;
    }

    private String describe(MessageHandler<?> handler, byte[] bytes) {
        return handler.type.getSimpleName() + " (" + name + " #" + handler.index + ", " + bytes.length + " bytes)";
    }

    private static boolean isLocalPlayer(UUID playerId) {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        return player != null && playerId.equals(player.func_110124_au());
    }

    private static final class MessageHandler<MSG> {
        final int index;
        final Class<MSG> type;
        final BiConsumer<MSG, PacketBuffer> encoder;
        final Function<PacketBuffer, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;
        final Optional<NetworkDirection> direction;

        MessageHandler(int index, Class<MSG> type, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
                       BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {
            this.index = index;
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.consumer = consumer;
            this.direction = direction;
        }

        void handle(PacketBuffer buffer, NetworkEvent.Context context) {
            MSG message = decoder.apply(buffer);
            // The consumer runs here, on the thread that calls NetworkRegistry.deliverAll. In
            // Forge it runs on the network thread instead. The queued work then runs as soon as
            // the consumer returns, and the packetHandled flag is never read.
            consumer.accept(message, () -> context);
            context.runEnqueuedWork();
        }
    }
}
