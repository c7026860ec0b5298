// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A numbered set of item slots. */
public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int slot);

    void func_70299_a(int slot, ItemStack stack);

    /** Max items per slot (default 64). */
    default int func_70297_j_() {
        return 64;
    }

    /** The contents changed. */
    void func_70296_d();
}
