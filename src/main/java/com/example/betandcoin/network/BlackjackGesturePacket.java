/*
 * Carries a yes-or-no head gesture from a client to the server for one seat at a blackjack table.
 * The packet holds the table's block position, the seat index and a NOD or SHAKE value. On the
 * server, handle runs a chain of guards on the main thread and gives the gesture to the table only
 * if every guard passes. The table then gets the NOD case as true and SHAKE as false.
 */
package com.example.betandcoin.network;

import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;

public class BlackjackGesturePacket {
    public enum Gesture {
        NOD,
        SHAKE
    }

    private final BlockPos tablePos;
    private final int slotIndex;
    private final Gesture gesture;

    public BlackjackGesturePacket(BlockPos tablePos, int slotIndex, Gesture gesture) {
        this.tablePos = tablePos;
        this.slotIndex = slotIndex;
        this.gesture = gesture;
    }

    /**
     * The field order is the wire format: position, then the index as a four-byte int, then the
     * enum; decode must read in this same order.
     */
    public static void encode(BlackjackGesturePacket message, PacketBuffer buffer) {
        buffer.func_179255_a(message.tablePos);
        buffer.writeInt(message.slotIndex);
        buffer.func_179249_a(message.gesture);
    }

    /**
     * The constructor arguments are read in Java's left-to-right order, so the position is read
     * first, then the int, then the enum, matching encode.
     */
    public static BlackjackGesturePacket decode(PacketBuffer buffer) {
        return new BlackjackGesturePacket(
            buffer.func_179259_c(),
            buffer.readInt(),
            buffer.func_179257_a(Gesture.class)
        );
    }

    public static void handle(BlackjackGesturePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Only client-to-server delivery is acted on; a packet arriving the other way is marked
        // handled and dropped.
        if (context.getDirection() != NetworkDirection.PLAY_TO_SERVER) {
            context.setPacketHandled(true);
            return;
        }

        // The checks and the table call run later on the server thread, not on the network thread
        // that decoded the packet.
        context.enqueueWork(() -> {
            ServerPlayerEntity player = context.getSender();
            // A null sender or a dead player ends the work with no effect.
            if (player == null || !player.func_70089_S()) {
                return;
            }

            // Checking that the position is loaded first means the tile entity lookup below never
            // has to load it.
            if (!player.field_70170_p.func_175667_e(message.tablePos)) {
                return;
            }

            TileEntity tileEntity = player.field_70170_p.func_175625_s(message.tablePos);
            if (!(tileEntity instanceof BlackjackTableTileEntity)) {
                return;
            }

            BlackjackTableTileEntity table = (BlackjackTableTileEntity) tileEntity;
            // The seat index comes from the client, so the table must confirm this player holds
            // that seat before anything else is done.
            if (!table.isSlotOwnedBy(message.slotIndex, player)) {
                return;
            }

            Vector3d anchor = table.getSlotAnchor(message.slotIndex);
            // Both sides are squared distances, so no square root is taken; a table with no anchor
            // for the slot also rejects the gesture.
            if (anchor == null || player.func_70092_e(anchor.field_72450_a, anchor.field_72448_b, anchor.field_72449_c) > BlackjackTableTileEntity.MAX_SLOT_DISTANCE_SQUARED) {
                return;
            }

            // The enum becomes a boolean here: NOD gives true, SHAKE gives false.
            table.handlePlayerGesture(message.slotIndex, player, message.gesture == Gesture.NOD);
        });

        // Set right after queuing, before the queued work has run.
        context.setPacketHandled(true);
    }
}
