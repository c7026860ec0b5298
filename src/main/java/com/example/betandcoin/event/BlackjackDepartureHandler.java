/*
 * When a player logs out on the server side, this frees every blackjack table seat that the player
 * holds in any world of their MinecraftServer. onLogout filters the event and gathers the worlds.
 * It then passes each world's tile entities, as a copied list, to releaseSeats, which matches that
 * player's UUID slot by slot.
 */
package com.example.betandcoin.event;

import com.example.betandcoin.tileentity.BlackjackTableTileEntity;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Frees blackjack table seats held by a player who logs out.
 */
@Mod.EventBusSubscriber(modid = "bet_and_coin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlackjackDepartureHandler {
    private BlackjackDepartureHandler() {
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) {
            return;
        }
        MinecraftServer server = event.getPlayer().func_184102_h();
        if (server == null) {
            return;
        }
        for (ServerWorld world : server.func_212370_w()) {
            // The world's collection is copied into a new ArrayList, so the seat loop walks a
            // snapshot rather than the live collection.
            releaseSeats(new ArrayList<>(world.field_147482_g), event.getPlayer().func_110124_au());
        }
    }

    static void releaseSeats(Iterable<TileEntity> tiles, UUID playerId) {
        for (TileEntity tile : tiles) {
            if (!(tile instanceof BlackjackTableTileEntity) || tile.func_145837_r()) {
                continue;
            }
            BlackjackTableTileEntity table = (BlackjackTableTileEntity) tile;
            for (int slot = 0; slot < BlackjackTableTileEntity.SLOT_COUNT; slot++) {
                // Slots are compared with playerId.equals, so a slot whose player is null never
                // matches. A player holding several slots, or seats at several tables, has each
                // one released.
                if (playerId.equals(table.getSlotPlayer(slot))) {
                    table.releaseSlot(slot);
                }
            }
        }
    }
}
