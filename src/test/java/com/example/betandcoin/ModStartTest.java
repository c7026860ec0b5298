/*
 * Starts a game with the mod loaded and checks, by registry path under the bet_and_coin namespace,
 * which blocks, tile entities and entities exist and how many items and sounds there are. It also
 * checks how many renderers are bound. It then joins one player and sends a session-open packet
 * from server to client and a gesture packet from client to server over the mod's channel, ticking
 * after each send so the packet is handled.
 */
package com.example.betandcoin;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import com.example.betandcoin.client.BlackjackClientSession;
import com.example.betandcoin.network.BlackjackGesturePacket;
import com.example.betandcoin.network.BlackjackSessionPacket;
import com.example.betandcoin.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void theLoaderStartsTheModAndEverythingIsRegisteredAndBound() {
        IntegratedGame game = new IntegratedGame();
        // Block paths are compared as a whole set, so adding or removing any block fails here,
        // while items and sounds are only counted.
        assertEquals(Set.of("bar_neon_sign", "bar_table_clutter", "blackjack_table", "blackjack_table_part", "card_deck",
            "casino_farkle_table", "casino_farkle_table_part", "casino_fountain", "casino_fountain_part",
            "reception_podium", "roulette_table", "roulette_table_part", "slot_machine", "velvet_barrier"),
            modNames(ForgeRegistries.BLOCKS));
        assertEquals(13, modNames(ForgeRegistries.ITEMS).size());
        assertTrue(modNames(ForgeRegistries.ITEMS).containsAll(Set.of("chip_5", "chip_20", "playing_card_test")));
        assertEquals(Set.of("bar_neon_sign", "bar_table_clutter", "blackjack_table", "card_deck", "casino_farkle_table",
            "casino_fountain", "reception_podium", "roulette_table", "slot_machine"), modNames(ForgeRegistries.TILE_ENTITIES));
        assertEquals(Set.of("playing_card", "blackjack_chip"), modNames(ForgeRegistries.ENTITIES));
        assertEquals(4, modNames(ForgeRegistries.SOUND_EVENTS).size());
        assertEquals(8, TileEntityRendererDispatcher.field_147556_a.boundCount());
        assertEquals(2, Minecraft.func_71410_x().getRenderManager().boundCount());

        // Both messages travel on the channel: the session packet opens the client's session.
        game.join("alice", 0, 64, 0, 0, 0);
        BlockPos table = new BlockPos(3, 64, 3);
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.getPlayer("alice")),
            BlackjackSessionPacket.open(table, 1));
        // The packet is handled on the next tick, so the client session is checked only after it.
        game.tick();
        assertTrue(BlackjackClientSession.isActive());
        assertEquals(table, BlackjackClientSession.getTablePos());
        // The first gesture value is taken, so the test needs no particular gesture, and only that
        // sending does not throw is checked.
        assertDoesNotThrow(() -> ModNetwork.CHANNEL.sendToServer(
            new BlackjackGesturePacket(table, 1, BlackjackGesturePacket.Gesture.values()[0])));
        game.tick();
        // The client session is held in static state, so it is cleared to keep later tests from
        // seeing an open table.
        BlackjackClientSession.clear();
    }

    /**
     * Collects the path of every registry entry whose key has the bet_and_coin namespace, sorted
     * by the TreeSet; entries of other namespaces are skipped.
     */
    private static <V> Set<String> modNames(IForgeRegistry<V> registry) {
        Set<String> names = new TreeSet<>();
        for (V entry : registry.getValues()) {
            ResourceLocation key = registry.getKey(entry);
            if (key.getNamespace().equals("bet_and_coin")) {
                names.add(key.getPath());
            }
        }
        return names;
    }
}
