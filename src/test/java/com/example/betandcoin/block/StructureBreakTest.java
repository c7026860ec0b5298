/*
 * Places each multiblock structure from its item, breaks one part other than the main block, and
 * counts the mod blocks left in a box around the main block and the items dropped. Every structure
 * is expected to vanish entirely, with one item dropped in survival and none in creative.
 */
package com.example.betandcoin.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class StructureBreakTest {
    private static final String[] STRUCTURES = {"blackjack_table", "roulette_table", "casino_farkle_table", "casino_fountain", "slot_machine"};
    // The part broken, from the main block, for a structure facing north (the player looks south)
    private static final int[][] PARTS = {{1, 0, -1}, {1, 0, 1}, {-1, 0, -1}, {2, 0, 2}, {0, 1, 0}};

    @Test
    void aStructureBrokenAtAPartGoesWholeAndDropsItsItemOnceInSurvivalAndNothingInCreative() {
        // Each mode gets a fresh game, so drops from survival are never counted in creative.
        for (boolean creative : new boolean[] {false, true}) {
            IntegratedGame game = new IntegratedGame();
            game.join("alice", 0, 64, -5, 0, 0);
            game.setCreative("alice", creative);
            for (int i = 0; i < STRUCTURES.length; i++) {
                // Main blocks sit ten apart along x, beyond modBlocks' reach of two, so each count
                // sees only its own structure.
                BlockPos main = new BlockPos(10 * i, 63, 0);
                Item item = place(game, STRUCTURES[i], main);
                game.breakBlock("alice", main.func_177982_a(PARTS[i][0], PARTS[i][1], PARTS[i][2]));
                assertEquals(0, modBlocks(game, main), STRUCTURES[i]);
                assertEquals(creative ? 0 : 1, dropped(game, item), STRUCTURES[i]);
            }
        }
    }

    @Test
    void breakingATableLeavesTheNeighbouringTableStanding() {
        IntegratedGame game = new IntegratedGame();
        game.join("alice", 0, 64, -5, 0, 0);
        place(game, "roulette_table", new BlockPos(0, 63, 0));
        place(game, "roulette_table", new BlockPos(3, 63, 0));
        game.breakBlock("alice", new BlockPos(1, 63, 0));
        // Breaking x 1, part of the first table, must leave nine mod blocks in the box around x 3,
        // all belonging to the second table.
        assertEquals(9, modBlocks(game, new BlockPos(3, 63, 0)));
    }

    private static Item place(IntegratedGame game, String name, BlockPos main) {
        Item item = IntegratedGame.findItem("bet_and_coin:" + name);
        game.setHand("alice", new ItemStack(item));
        game.use("alice", main, Direction.UP, null);
        return item;
    }

    /**
     * Checks x and z from -2 to 2 and y 0 to 1 around main, 50 positions, counting blocks whose
     * registry name starts with bet_and_coin:.
     */
    private static int modBlocks(IntegratedGame game, BlockPos main) {
        int count = 0;
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y <= 1; y++) {
                for (int z = -2; z <= 2; z++) {
                    Object id = game.getServerWorld().func_180495_p(main.func_177982_a(x, y, z)).func_177230_c().getRegistryName();
                    count += String.valueOf(id).startsWith("bet_and_coin:") ? 1 : 0;
                }
            }
        }
        return count;
    }

    /**
     * Sums stack sizes rather than entities, so a single dropped stack of two counts as two.
     */
    private static int dropped(IntegratedGame game, Item item) {
        int count = 0;
        for (Entity entity : game.getServerWorld().getAllEntities()) {
            if (entity instanceof ItemEntity && ((ItemEntity) entity).func_92059_d().func_77973_b() == item) {
                count += ((ItemEntity) entity).func_92059_d().func_190916_E();
            }
        }
        return count;
    }
}
