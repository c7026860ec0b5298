// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

/** A creative-mode tab: its label and icon. */
public abstract class ItemGroup {
    /** Every tab made so far, in order. */
    public static final List<ItemGroup> GROUPS = new ArrayList<>();

    private final String label;
    private ItemStack icon = ItemStack.field_190927_a;

    public ItemGroup(String label) {
        this.label = label;
        GROUPS.add(this);
    }

    /** Builds the icon stack (called once, lazily). */
    public abstract ItemStack func_78016_d();

    public ItemStack getIcon() {
        if (icon.func_190926_b()) {
            icon = func_78016_d();
        }
        return icon;
    }

    public String getPath() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
