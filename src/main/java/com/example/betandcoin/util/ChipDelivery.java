/*
 * Delivers an item stack to a player. insert places a copy into inventory one slot at a time and
 * returns the leftover. give then drops that leftover in pieces no larger than one max stack.
 */
package com.example.betandcoin.util;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

/**
 * Adds server-side chips to inventory and drops whatever does not fit.
 */
public final class ChipDelivery {

    private ChipDelivery() {
    }

    public static void give(ServerPlayerEntity player, ItemStack amount) {
        ItemStack remaining = insert(player.field_71071_by, amount);
        while (!remaining.func_190926_b()) {
            // Each pass splits off at most one max stack until the leftover is empty; 150 items
            // with a max of 64 drop as 64, 64 and 22.
            player.func_71019_a(remaining.func_77979_a(remaining.func_77976_d()), false);
        }
    }

    /** Fills a compatible stack first, then a free slot; returns what did not fit. */
    public static ItemStack insert(PlayerInventory inventory, ItemStack amount) {
        // Works on a copy so the caller's stack keeps its count.
        ItemStack remaining = amount.func_77946_l();
        while (!remaining.func_190926_b()) {
            // A slot with a matching stack is tried before a free one; with neither, the loop
            // stops and the rest is returned.
            int slot = inventory.func_70432_d(remaining);
            if (slot < 0) {
                slot = inventory.func_70447_i();
            }
            if (slot < 0) {
                break;
            }
            ItemStack existing = inventory.func_70301_a(slot);
            int limit = Math.min(remaining.func_77976_d(), inventory.func_70297_j_());
            // Moves only the room left in the slot: existing 60, limit 64 and remaining 10 moves
            // 4, and the loop continues with 6.
            int count = Math.min(remaining.func_190916_E(), limit - existing.func_190916_E());
            // A full slot gives a count of 0 or less, which ends insertion and returns the rest.
            if (count <= 0) {
                break;
            }
            // An empty slot receives a split from the remainder; an occupied one grows by count
            // while the remainder shrinks by the same amount.
            if (existing.func_190926_b()) {
                existing = remaining.func_77979_a(count);
                inventory.func_70299_a(slot, existing);
            } else {
                existing.func_190917_f(count);
                remaining.func_190918_g(count);
            }
            existing.func_190915_d(5);
        }
        inventory.func_70296_d();
        return remaining;
    }
}
