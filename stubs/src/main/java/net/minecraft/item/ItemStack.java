// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Some count of one item, with optional NBT data. */
public final class ItemStack {
    /** The shared empty stack. */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundNBT tag;
    private int animationsToGo;

    public ItemStack(@Nullable Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public void func_190917_f(int amount) {
        func_190920_e(count + amount);
    }

    public void func_190918_g(int amount) {
        func_190917_f(-amount);
    }

    public int func_77976_d() {
        return func_77973_b().getMaxStackSize();
    }

    public void func_190915_d(int animationsToGo) {
        this.animationsToGo = animationsToGo;
    }

    /** An independent copy; EMPTY for an empty stack. */
    public ItemStack func_77946_l() {
        if (func_190926_b()) {
            return field_190927_a;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        copy.animationsToGo = animationsToGo;
        return copy;
    }

    /** Takes up to amount off this stack and returns them as a new stack. */
    public ItemStack func_77979_a(int amount) {
        int taken = Math.min(amount, func_190916_E());
        ItemStack part = func_77946_l();
        part.func_190920_e(taken);
        func_190918_g(taken);
        return part;
    }

    /** Writes "id", "Count" (byte) and "tag" into the compound and returns it. */
    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.putByte("Count", (byte) func_190916_E());
        if (tag != null) {
            nbt.func_218657_a("tag", tag.copy());
        }
        return nbt;
    }

    /** A stack from NBT written by write; EMPTY for an unknown item. */
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        Item item;
        try {
            item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        } catch (IllegalArgumentException e) {
            item = null;
        }
        if (item == null || item == Items.field_190931_a) {
            return field_190927_a;
        }
        ItemStack stack = new ItemStack(item, nbt.getByte("Count"));
        if (nbt.get("tag") instanceof CompoundNBT) {
            stack.tag = nbt.func_74775_l("tag").copy();
        }
        return stack.func_190926_b() ? field_190927_a : stack;
    }

    /** True if same object, or both non-empty with the same item. */
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        return a == b || !a.func_190926_b() && !b.func_190926_b() && a.func_77973_b() == b.func_77973_b();
    }

    /** True if both are empty, or both non-empty with equal tags. */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) {
            return true;
        }
        if (a.func_190926_b() || b.func_190926_b()) {
            return false;
        }
        return Objects.equals(a.tag, b.tag);
    }

    /** Same item, same tag (counts may differ). */
    public static boolean canMerge(ItemStack a, ItemStack b) {
        return func_179545_c(a, b) && func_77970_a(a, b);
    }

    @Override
    public String toString() {
        if (func_190926_b()) {
            return "empty";
        }
        return count + " " + func_77973_b() + (tag == null || tag.keySet().isEmpty() ? "" : " " + tag);
    }
}
