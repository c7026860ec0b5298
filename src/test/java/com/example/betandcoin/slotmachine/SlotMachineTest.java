/*
 * Plays a slot machine in an IntegratedGame. Alice places the two-block machine at LOWER and holds
 * 64 chip_5. Each paid use of the idle machine takes one chip and fixes the three reels at once;
 * 70 ticks later the spin settles, lighting the sign and dropping two chips when all three reels
 * match. Payouts are checked as item entities lying in the world, listed as count and item id. The
 * tests cover a win, a loss, a click made mid-spin, and breaking the machine on or before the
 * settling tick.
 */
package com.example.betandcoin.slotmachine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.SlotMachineTileEntity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.IntegratedGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class SlotMachineTest {
    private static final BlockPos LOWER = new BlockPos(0, 64, 0);

    /** Alice places a machine facing her and holds 64 chips of 5. */
    private static IntegratedGame placed() {
        IntegratedGame game = new IntegratedGame();
        game.join("alice", 0.5, 64, -3, 0, 0);
        game.setHand("alice", new ItemStack(ModItems.SLOT_MACHINE.get()));
        game.use("alice", LOWER, Direction.UP, null);
        game.setHand("alice", new ItemStack(ModItems.CHIP_5.get(), 64));
        return game;
    }

    private static SlotMachineTileEntity machine(IntegratedGame game) {
        // The tile entity sits at the lower block, though clicks reach it from either half.
        return (SlotMachineTileEntity) game.getServerWorld().func_175625_s(LOWER);
    }

    private static boolean reelsEqual(SlotMachineTileEntity tile) {
        // A spin wins when all three reel values are equal.
        return tile.getLeftReel() == tile.getMiddleReel() && tile.getMiddleReel() == tile.getRightReel();
    }

    private static List<String> thrown(IntegratedGame game) {
        List<String> stacks = new ArrayList<>();
        for (Entity entity : game.getServerWorld().getAllEntities()) {
            if (entity instanceof ItemEntity) {
                // Each stack reads as count then item id, for example 2 bet_and_coin:chip_5.
                stacks.add(((ItemEntity) entity).func_92059_d().toString());
            }
        }
        return stacks;
    }

    /** Pays chips on the upper half until a spin's fixed reels are all equal; losing spins run out first. */
    private static SlotMachineTileEntity spinUntilWin(IntegratedGame game) {
        // Tries at most 200 spins before failing.
        for (int spin = 0; spin < 200; spin++) {
            game.use("alice", LOWER.func_177984_a(), Direction.NORTH, null);
            // Reels are fixed as soon as a spin is paid, so a win is seen at once; a loss is
            // waited out for 70 ticks before the next spin.
            if (reelsEqual(machine(game))) {
                return machine(game);
            }
            game.tick(70);
        }
        throw new AssertionError("no winning spin in 200");
    }

    @Test
    void aPaidSpinSettlesAfter70TicksAndPaysTwoChipsExactlyWhenTheReelsMatch() {
        IntegratedGame game = placed();
        int chips = 64;
        boolean won = false;
        boolean lost = false;
        while (!(won && lost)) {
            game.use("alice", LOWER.func_177984_a(), Direction.NORTH, null);
            // Each paid spin takes exactly one chip from slot 0.
            assertEquals(--chips, game.getPlayer("alice").field_71071_by.func_70301_a(0).func_190916_E());
            SlotMachineTileEntity tile = machine(game);
            boolean win = reelsEqual(tile);
            // At tick 69 the spin is still running and nothing has been paid.
            game.tick(69);
            assertTrue(tile.isSpinning());
            assertEquals(List.of(), thrown(game));
            game.tick();
            // On the 70th tick the sign lights only on a win, and exactly two chips drop for it.
            assertEquals(win, tile.isSignLit());
            assertEquals(win ? List.of("2 bet_and_coin:chip_5") : List.of(), thrown(game));
            // The chips are cleared, so the next spin counts only its own.
            game.getServerWorld().getAllEntities().stream().filter(e -> e instanceof ItemEntity).forEach(Entity::func_70106_y);
            won |= win;
            lost |= !win;
        }
    }

    @Test
    void aClickWhileSpinningTakesNothingAndChangesNothing() {
        IntegratedGame game = placed();
        // Using the lower half also starts a paid spin.
        game.use("alice", LOWER, Direction.NORTH, null);
        SlotMachineTileEntity tile = machine(game);
        int[] reels = {tile.getLeftReel(), tile.getMiddleReel(), tile.getRightReel()};
        game.tick(10);
        game.use("alice", LOWER.func_177984_a(), Direction.NORTH, null);
        // Still 63: the mid-spin click took no chip.
        assertEquals(63, game.getPlayer("alice").field_71071_by.func_70301_a(0).func_190916_E());
        // The spin counter is not reset.
        assertEquals(10, tile.getSpinTicks());
        assertEquals(List.of(reels[0], reels[1], reels[2]),
            List.of(tile.getLeftReel(), tile.getMiddleReel(), tile.getRightReel()));
    }

    @Test
    void breakingOnTheLastTickPaysAWinOnlyOnce() {
        // Settled by the 70th tick, then broken (creative: no block drops): the break pays nothing more.
        IntegratedGame game = placed();
        game.setCreative("alice", true);
        // Returns with a winning spin just paid, at tick 0.
        spinUntilWin(game);
        // Seventy ticks settle the spin and pay the win before the break.
        game.tick(70);
        game.breakBlock("alice", LOWER);
        // Only the one payout is on the ground.
        assertEquals(List.of("2 bet_and_coin:chip_5"), thrown(game));

        // Broken before the 70th tick: the break settles it and the machine pays no more.
        game = placed();
        game.setCreative("alice", true);
        spinUntilWin(game);
        // Stops one tick short of settling.
        game.tick(69);
        game.breakBlock("alice", LOWER.func_177984_a());
        // The next tick must not pay again.
        game.tick();
        // The settlement caused by the break is the single payout.
        assertEquals(List.of("2 bet_and_coin:chip_5"), thrown(game));
    }
}
