/*
 * Tells a client to open or clear its local blackjack session for a table. The open factory
 * carries a seat index, while clear stores -1 in its place. Only an open packet puts the index on
 * the wire, and decode rebuilds through the same two factories. handle acts only on
 * server-to-client delivery and passes the call to BlackjackClientSession on the client thread.
 */
package com.example.betandcoin.network;

import com.example.betandcoin.client.BlackjackClientSession;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;

public class BlackjackSessionPacket {
    private final boolean active;
    private final BlockPos tablePos;
    private final int slotIndex;

    private BlackjackSessionPacket(boolean active, BlockPos tablePos, int slotIndex) {
        this.active = active;
        this.tablePos = tablePos;
        this.slotIndex = slotIndex;
    }

    public static BlackjackSessionPacket open(BlockPos tablePos, int slotIndex) {
        return new BlackjackSessionPacket(true, tablePos, slotIndex);
    }

    /**
     * The -1 slot is never sent; decode gets it back by calling this same factory.
     */
    public static BlackjackSessionPacket clear(BlockPos tablePos) {
        return new BlackjackSessionPacket(false, tablePos, -1);
    }

    /**
     * The boolean goes first, so decode knows whether an int follows. For example, a clear writes
     * false and then the position, with no int after them.
     */
    public static void encode(BlackjackSessionPacket message, PacketBuffer buffer) {
        buffer.writeBoolean(message.active);
        buffer.func_179255_a(message.tablePos);
        if (message.active) {
            buffer.writeInt(message.slotIndex);
        }
    }

    /**
     * Reads back exactly what encode wrote: the flag, the position, and the slot int only when the
     * flag is true.
     */
    public static BlackjackSessionPacket decode(PacketBuffer buffer) {
        boolean active = buffer.readBoolean();
        BlockPos tablePos = buffer.func_179259_c();
        if (!active) {
            return clear(tablePos);
        }
        return open(tablePos, buffer.readInt());
    }

    public static void handle(BlackjackSessionPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Packets arriving on the server side are marked handled and ignored.
        if (context.getDirection() != NetworkDirection.PLAY_TO_CLIENT) {
            context.setPacketHandled(true);
            return;
        }

        // The session update is queued onto the client thread, so BlackjackClientSession is
        // changed only there.
        context.enqueueWork(() -> {
            if (message.active) {
                BlackjackClientSession.open(message.tablePos, message.slotIndex);
            } else {
                BlackjackClientSession.clear(message.tablePos);
            }
        });

        context.setPacketHandled(true);
    }
}
