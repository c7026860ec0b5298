// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network.datasync;

import net.minecraft.item.ItemStack;

/** The value types of entity data parameters. */
public final class DataSerializers {
    public static final IDataSerializer<Byte> BYTE = value -> value;
    /** Integer, sent as a VarInt. */
    public static final IDataSerializer<Integer> field_187192_b = value -> value;
    /** ItemStack; the stored value is copied. */
    public static final IDataSerializer<ItemStack> field_187196_f = ItemStack::func_77946_l;
    public static final IDataSerializer<Boolean> field_187198_h = value -> value;

    private DataSerializers() {
    }
}
