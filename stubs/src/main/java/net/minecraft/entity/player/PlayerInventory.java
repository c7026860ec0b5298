// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** A player's 41 slots: main 0-35 (hotbar 0-8), armor 36-39, offhand 40. */
public class PlayerInventory implements IInventory {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;

    public final PlayerEntity player;
    private final ItemStack[] slots = new ItemStack[41];
    /** The selected hotbar slot, 0-8. */
    public int currentItem;
    private int timesChanged;

    public PlayerInventory(PlayerEntity player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    public ItemStack getCurrentItem() {
        return slots[currentItem];
    }

    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.field_190927_a;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.length) {
            slots[slot] = stack.func_190926_b() ? ItemStack.field_190927_a : stack;
        }
    }

    @Override
    public void func_70296_d() {
        timesChanged++;
    }

    /** The slot stack can take more of the given stack: same item and tag, below its stack limit. */
    private boolean canTakeMore(ItemStack existing, ItemStack stack) {
        return !existing.func_190926_b() && ItemStack.canMerge(existing, stack)
            && existing.func_190916_E() < Math.min(existing.func_77976_d(), func_70297_j_());
    }

    /** A slot that can take more of the stack: the selected one, then the offhand, then main 0-35; -1 if none. */
    public int func_70432_d(ItemStack stack) {
        if (canTakeMore(slots[currentItem], stack)) {
            return currentItem;
        }
        if (canTakeMore(slots[OFFHAND_SLOT], stack)) {
            return OFFHAND_SLOT;
        }
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (canTakeMore(slots[i], stack)) {
                return i;
            }
        }
        return -1;
    }

    /** The first empty main slot (0-35), or -1. */
    public int func_70447_i() {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (slots[i].func_190926_b()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves as much of the stack as fits into the inventory (fuller stacks first, then empty slots); the
     * stack keeps what did not fit. True if all of it went in.
     */
    public boolean addItemStackToInventory(ItemStack stack) {
        while (!stack.func_190926_b()) {
            int slot = func_70432_d(stack);
            if (slot < 0) {
                slot = func_70447_i();
            }
            if (slot < 0) {
                break;
            }
            ItemStack existing = slots[slot];
            int limit = Math.min(stack.func_77976_d(), func_70297_j_());
            int moved = Math.min(stack.func_190916_E(), limit - existing.func_190916_E());
            if (existing.func_190926_b()) {
                slots[slot] = stack.func_77979_a(moved);
            } else {
                existing.func_190917_f(moved);
                stack.func_190918_g(moved);
            }
            slots[slot].func_190915_d(5);
        }
        func_70296_d();
        return stack.func_190926_b();
    }

    /** Makes this inventory hold copies of the other's stacks (the client copy follows the server's). */
    public void copyFrom(PlayerInventory other) {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = other.slots[i].func_77946_l();
        }
        currentItem = other.currentItem;
    }

    /** "slot: stack" for each non-empty slot. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].func_190926_b()) {
                lines.add(i + ": " + slots[i]);
            }
        }
        return lines;
    }
}
