// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.state.properties;

import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.util.Direction;

/** The shared vanilla block-state properties the stand-in needs. */
public final class BlockStateProperties {
    /** "facing", limited to NORTH, SOUTH, WEST, EAST. */
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing",
        d -> d.getAxis().isHorizontal());
    /** "half": upper / lower. */
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.func_177709_a("half",
        DoubleBlockHalf.class);
    public static final EnumProperty<DoubleBlockHalf> field_208163_P = DOUBLE_BLOCK_HALF;

    private BlockStateProperties() {
    }
}
