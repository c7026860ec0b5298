/*
 * Looks through the block entities of a server's worlds for a blackjack table, not flagged by
 * func_145837_r, with an active slot whose player matches the given ID. The public overload walks
 * each world's field_147482_g collection and stops at the first match. The package-private
 * overload performs the same scan on any collection.
 */
package com.example.betandcoin.util;

import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.server.ServerWorld;

/** Checks whether a player holds an active seat at any loaded blackjack table. */
public final class BlackjackSeats {

    private BlackjackSeats() {
    }

    public static boolean hasSeat(MinecraftServer server, UUID playerId) {
        // No server means no seat.
        if (server == null) {
            return false;
        }
        for (ServerWorld world : server.func_212370_w()) {
            if (hasSeat(world.field_147482_g, playerId)) {
                return true;
            }
        }
        return false;
    }

    static boolean hasSeat(Iterable<TileEntity> tiles, UUID playerId) {
        for (TileEntity tile : tiles) {
            if (tile instanceof BlackjackTableTileEntity && !tile.func_145837_r()) {
                BlackjackTableTileEntity table = (BlackjackTableTileEntity) tile;
                for (int slot = 0; slot < BlackjackTableTileEntity.SLOT_COUNT; slot++) {
                    // A slot counts only if it is active and its player matches; equals is called
                    // on playerId, so a null slot player simply fails to match.
                    if (table.isSlotActive(slot) && playerId.equals(table.getSlotPlayer(slot))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
