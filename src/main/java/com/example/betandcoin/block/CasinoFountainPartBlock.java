/*
 * Fills the 24 cells around a 5x5 fountain's center block with invisible filler blocks, each
 * carrying its own slice of the fountain's shape. Each filler stores the fountain's facing and its
 * grid offset from the center. getMainBlockPos turns that offset back into the center's position,
 * and the break and replace hooks use it to remove the center block whenever a filler goes. The
 * per-cell collision and outline shapes come from CasinoFountainShapes, which rotates offsets with
 * the same formula, so the two must stay in step.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.registry.ModBlocks;

import javax.annotation.Nonnull;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public class CasinoFountainPartBlock extends HorizontalBlock {

    /**
     * Pistons can neither push nor pull a filler, because a moved filler would no longer sit at
     * the offset its state records from the center.
     */
    public PushReaction func_149656_h(BlockState state) {
        return PushReaction.BLOCK;
    }

    /**
     * Reuses HorizontalBlock's facing property, so only the four horizontal directions are
     * possible.
     */
    public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;
    public static final EnumProperty<FountainPart> PART =
            EnumProperty.func_177709_a("part", FountainPart.class);

    public CasinoFountainPartBlock(AbstractBlock.Properties properties) {
        super(properties);
        // The default state must set both properties, because the state container built below
        // declares both of them.
        func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH)
                .func_206870_a(PART, FountainPart.X_NEG2_Z_NEG2));
    }

    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, PART);
    }

    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        // The filler draws nothing itself, so its collision and selection outline come only from
        // the shapes below.
        return BlockRenderType.INVISIBLE;
    }

    @Nonnull
    @Override
    public VoxelShape func_220071_b(@Nonnull BlockState state, @Nonnull IBlockReader world,
                                    @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        // Collision and outline use the same cached lookup, and a cell that no model box reaches
        // gets an empty shape.
        FountainPart part = state.func_177229_b(PART);
        return CasinoFountainShapes.getShape(
                part.getLocalX(),
                part.getLocalZ(),
                state.func_177229_b(FACING)
        );
    }

    @Nonnull
    @Override
    public VoxelShape func_220053_a(@Nonnull BlockState state, @Nonnull IBlockReader world,
                                    @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        FountainPart part = state.func_177229_b(PART);
        return CasinoFountainShapes.getShape(
                part.getLocalX(),
                part.getLocalZ(),
                state.func_177229_b(FACING)
        );
    }

    @Override
    public void func_176208_a(World world, BlockPos pos, BlockState state, PlayerEntity player) {
        // This runs only on the server and only for creative players. The center is destroyed
        // without drops, so when the replacement hook runs later it finds no fountain there and
        // does not destroy it a second time with drops.
        if (!world.field_72995_K && player.func_184812_l_()) {
            BlockPos main = getMainBlockPos(pos, state);
            if (world.func_180495_p(main).func_203425_a(ModBlocks.CASINO_FOUNTAIN.get())) {
                world.func_175655_b(main, false);
            }
        }
        super.func_176208_a(world, pos, state, player);
    }

    @Override
    public void func_196243_a(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos,
                              @Nonnull BlockState newState, boolean isMoving) {
        // The hook acts only when the block type changes, not when just this filler's properties
        // change, and only on the server.
        if (!state.func_203425_a(newState.func_177230_c()) && !world.field_72995_K) {
            BlockPos mainPos = getMainBlockPos(pos, state);
            if (world.func_180495_p(mainPos).func_203425_a(ModBlocks.CASINO_FOUNTAIN.get())) {
                // Destroys the center with drops, so a filler broken outside creative mode still
                // yields whatever the center drops.
                world.func_175655_b(mainPos, true);
            }
        }
        super.func_196243_a(state, world, pos, newState, isMoving);
    }

    // Converts the part's local grid offset into world space and walks back to the center block.
    @Nonnull
    public static BlockPos getMainBlockPos(@Nonnull BlockPos partPos, @Nonnull BlockState partState) {
        // Example: facing NORTH gives right = EAST (+1 x) and a facing offset of -1 z. Part
        // X_1_Z_NEG2 then gives worldOffsetX = 1*1 + 0*(-2) = 1 and worldOffsetZ = 0*1 + (-1)*(-2)
        // = 2, so the center is at partPos + (-1, 0, -2).
        Direction facing = partState.func_177229_b(FACING);
        Direction right = facing.func_176746_e();

        FountainPart part = partState.func_177229_b(PART);
        int worldOffsetX = right.func_82601_c() * part.getLocalX() + facing.func_82601_c() * part.getLocalZ();
        int worldOffsetZ = right.func_82599_e() * part.getLocalX() + facing.func_82599_e() * part.getLocalZ();

        // Y is left unchanged, so the center is found on the same level as the filler.
        return partPos.func_177982_a(-worldOffsetX, 0, -worldOffsetZ);
    }

    /**
     * Holds the 24 offsets of a 5x5 grid, with both axes running from -2 to 2 and (0, 0) left out
     * as the center's own cell. localX runs along the facing's clockwise side and localZ along the
     * facing itself.
     */
    public enum FountainPart implements IStringSerializable {
        X_NEG2_Z_NEG2("x_neg2_z_neg2", -2, -2),
        X_NEG1_Z_NEG2("x_neg1_z_neg2", -1, -2),
        X_0_Z_NEG2("x_0_z_neg2", 0, -2),
        X_1_Z_NEG2("x_1_z_neg2", 1, -2),
        X_2_Z_NEG2("x_2_z_neg2", 2, -2),
        X_NEG2_Z_NEG1("x_neg2_z_neg1", -2, -1),
        X_NEG1_Z_NEG1("x_neg1_z_neg1", -1, -1),
        X_0_Z_NEG1("x_0_z_neg1", 0, -1),
        X_1_Z_NEG1("x_1_z_neg1", 1, -1),
        X_2_Z_NEG1("x_2_z_neg1", 2, -1),
        X_NEG2_Z_0("x_neg2_z_0", -2, 0),
        X_NEG1_Z_0("x_neg1_z_0", -1, 0),
        X_1_Z_0("x_1_z_0", 1, 0),
        X_2_Z_0("x_2_z_0", 2, 0),
        X_NEG2_Z_1("x_neg2_z_1", -2, 1),
        X_NEG1_Z_1("x_neg1_z_1", -1, 1),
        X_0_Z_1("x_0_z_1", 0, 1),
        X_1_Z_1("x_1_z_1", 1, 1),
        X_2_Z_1("x_2_z_1", 2, 1),
        X_NEG2_Z_2("x_neg2_z_2", -2, 2),
        X_NEG1_Z_2("x_neg1_z_2", -1, 2),
        X_0_Z_2("x_0_z_2", 0, 2),
        X_1_Z_2("x_1_z_2", 1, 2),
        X_2_Z_2("x_2_z_2", 2, 2);

        private final String serializedName;
        private final int localX;
        private final int localZ;

        FountainPart(String serializedName, int localX, int localZ) {
            this.serializedName = serializedName;
            this.localX = localX;
            this.localZ = localZ;
        }

        /**
         * Blockstate values are matched by this string in saved worlds and models, so each name
         * must stay unique and use only lowercase letters, digits and underscores.
         */
        @Nonnull
        @Override
        public String func_176610_l() {
            return this.serializedName;
        }

        public int getLocalX() {
            return this.localX;
        }

        public int getLocalZ() {
            return this.localZ;
        }
    }
}
