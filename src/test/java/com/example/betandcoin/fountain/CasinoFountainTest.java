/*
 * Builds a fountain and tosses items from alice to check which ones the fountain takes and what it
 * pays out. Sound and particle lines captured from IntegratedGame output are counted against the
 * payout entities. Each payout carries the MARK flag and is a stack of two chip_20.
 */
package com.example.betandcoin.fountain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.betandcoin.registry.ModItems;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class CasinoFountainTest {
    private static final String MARK = "BetAndCoinCasinoFountainReward";

    /** A fountain with its centre block at (0, 63, 0), placed by alice. */
    private static IntegratedGame fountain() {
        IntegratedGame game = new IntegratedGame();
        game.join("alice", 0, 64, -5, 0, 0);
        game.setHand("alice", new ItemStack(ModItems.CASINO_FOUNTAIN.get()));
        game.use("alice", new BlockPos(0, 63, 0), Direction.UP, null);
        return game;
    }

    private static ItemEntity toss(IntegratedGame game, Item item, double x, double y, double z) {
        game.setHand("alice", new ItemStack(item));
        return game.toss("alice", x, y, z);
    }

    @Test
    void chipsInTheBasinAreAllTakenAndPayoutsOfTwoMarkedChipsStay() {
        IntegratedGame game = fountain();
        List<String> lines = new ArrayList<>();
        List<ItemEntity> offered = new ArrayList<>();
        IntegratedGame.setOutput(lines::add);
        try {
            // One chip each, on the 8 cells round the centre.
            for (int i = 0; i < 200; i++) {
                // Angles step by 45 degrees, and rounding cos and sin gives offsets of -1, 0 or 1,
                // so the 200 tosses land 25 on each of the eight cells and never on the centre.
                double angle = i * Math.PI / 4;
                offered.add(toss(game, ModItems.CHIP_20.get(), 0.5 + Math.round(Math.cos(angle)), 63.2,
                    0.5 + Math.round(Math.sin(angle))));
            }
            game.tick(2);
        } finally {
            IntegratedGame.setOutput(System.out::println);
        }
        assertTrue(offered.stream().noneMatch(ItemEntity::func_70089_S));
        // Because no tossed chip remains, any item entity in this box is a payout.
        List<ItemEntity> payouts = game.getServerWorld().func_175647_a(ItemEntity.class,
            new AxisAlignedBB(-5, 0, -5, 5, 100, 5), null);
        assertFalse(payouts.isEmpty());
        // Each payout comes with exactly one splash sound and one splash particle line.
        assertEquals(payouts.size(), lines.stream().filter(l -> l.startsWith("sound minecraft:entity.generic.splash")).count());
        assertEquals(payouts.size(), lines.stream().filter(l -> l.startsWith("particle minecraft:splash")).count());
        for (ItemEntity payout : payouts) {
            assertTrue(payout.getPersistentData().func_74767_n(MARK));
            assertEquals(ModItems.CHIP_20.get(), payout.func_92059_d().func_77973_b());
            assertEquals(2, payout.func_92059_d().func_190916_E());
        }
        game.tick(30);
        // The marked payouts are still present 30 ticks later.
        assertTrue(payouts.stream().allMatch(ItemEntity::func_70089_S));
    }

    @Test
    void anItemOutsideTheBasinOrNotAChipIsLeftAlone() {
        IntegratedGame game = fountain();
        // A chip on the basin's rim, just outside the square, and a stone in the basin.
        List<ItemEntity> left = List.of(toss(game, ModItems.CHIP_5.get(), 2.1, 63.8, 0.5),
            toss(game, Items.STONE, -0.5, 63.2, 0.5));
        // Ten ticks, more than the two that sufficed above, still leave both items in place.
        game.tick(10);
        assertTrue(left.stream().allMatch(ItemEntity::func_70089_S));
    }
}
