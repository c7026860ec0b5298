/*
 * Defines the invisible filler block for the eight outer cells of the 3x3 Farkle table. Each part
 * stores its position relative to the centre in OFFSET_X and OFFSET_Z, each 0 to 2, with 1 meaning
 * the centre's own column. mainPos turns those values back into the centre's position. Clicks are
 * forwarded to the centre block through that position. A creative break of a part removes the
 * centre without drops, and any other replacement of a part destroys the centre with drops.
 * Outline and collision shapes are slices of the centre's oversized shape, computed from the
 * offsets alone.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.registry.ModBlocks;

import javax.annotation.Nonnull;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * 骰子的方块的占地方块
 */
public class CasinoFarkleTablePartBlock extends Block {
    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public PushReaction func_149656_h(@Nonnull BlockState state) {
        // Parts refuse piston pushes, like the centre, so the stored offsets stay valid.
        return PushReaction.BLOCK;
    }


    /**
     * The value is the part's distance from the centre plus one on that axis; the placing code
     * never stores 1 on both axes.
     */
    public static final IntegerProperty OFFSET_X = IntegerProperty.func_177719_a("offset_x", 0, 2);
    public static final IntegerProperty OFFSET_Z = IntegerProperty.func_177719_a("offset_z", 0, 2);

    public CasinoFarkleTablePartBlock(AbstractBlock.Properties properties) {
        super(properties);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(OFFSET_X, 0).func_206870_a(OFFSET_Z, 0));
    }

    /**
     * The centre is reached by adding 1 minus each offset. A part with OFFSET_X 0 and OFFSET_Z 2
     * sits at centre+(-1,0,+1), so adding (1,0,-1) returns to the centre.
     */
    public static BlockPos mainPos(BlockPos partPos, BlockState state) {
        // offset == 1 → 主在自己
        // offset == 0 → 主在+1
        // offset == 2 → 主在-1
        return partPos.func_177982_a(
                1 - state.func_177229_b(OFFSET_X),
                0,
                1 - state.func_177229_b(OFFSET_Z)
        );
    }

    @Override
    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(OFFSET_X, OFFSET_Z);
    }

    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        return BlockRenderType.INVISIBLE;
    }

    @Override @Nonnull
    @SuppressWarnings("deprecation")
    public VoxelShape func_220053_a(@Nonnull BlockState state, @Nonnull IBlockReader world,
                                    @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        // 用同一个 offset 乘 16 的逻辑，但完全不依赖主方块！
        final int off_x = state.func_177229_b(OFFSET_X) - 1;
        final int off_z = state.func_177229_b(OFFSET_Z) - 1;

        // 把主方块的 -4~20 轮廓平移到本格坐标，再裁到 0~16
        return Block.func_208617_a(
                Math.max(0, -4 - 16 * off_x), 0, Math.max(0, -4 - 16 * off_z),
                Math.min(16, 20 - 16 * off_x), 20, Math.min(16, 20 - 16 * off_z)
        );
    }

    @Override @Nonnull
    @SuppressWarnings("deprecation")
    public VoxelShape func_220071_b(@Nonnull BlockState state, @Nonnull IBlockReader world,
                                    @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        final int off_x = state.func_177229_b(OFFSET_X) - 1;
        final int off_z = state.func_177229_b(OFFSET_Z) - 1;
        // The collision uses the same horizontal slice as the outline but stops at 15 pixels,
        // matching the centre's collision height.
        return Block.func_208617_a(
                Math.max(0, -4 - 16 * off_x), 0, Math.max(0, -4 - 16 * off_z),
                Math.min(16, 20 - 16 * off_x), 15, Math.min(16, 20 - 16 * off_z)
        );
    }

    @Nonnull
    @Override @SuppressWarnings("deprecation") public ActionResultType func_225533_a_(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, @Nonnull PlayerEntity player, @Nonnull Hand hand, @Nonnull BlockRayTraceResult hit) {
        final BlockPos main = mainPos(pos, state);
        final BlockState mainState = world.func_180495_p(main);
        if (!(mainState.func_177230_c() instanceof CasinoFarkleTableBlock)) {
            return ActionResultType.PASS;
        }
        // The centre's own state and position are passed on, so the wager side and the raycast are
        // worked out from the table's centre and not from this part.
        return mainState.func_177230_c().func_225533_a_(mainState, world, main, player, hand, hit);
    }

    @Override
    public void func_176208_a(@Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState state, @Nonnull PlayerEntity player) {
        // This branch runs only on the server for a player in creative mode; otherwise the normal
        // part break goes through func_196243_a below.
        if (!world.field_72995_K && player.func_184812_l_()) {
            final BlockPos main = mainPos(pos, state);
            if (world.func_180495_p(main).func_203425_a(ModBlocks.CASINO_FARKLE_TABLE.get())) {
                // drop=false 表示不掉落物品；这会触发主方块的 func_196243_a，
                // 由它寻找所有 part 并把它们删掉。
                world.func_175655_b(main, false);
            }
        }
        super.func_176208_a(world, pos, state, player);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void func_196243_a(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, BlockState newState, boolean isMoving) {
        // When a part becomes a different block by any other route, the centre is destroyed with
        // drops (true), so the table item comes from the centre and not from the part.
        if (!world.field_72995_K && !state.func_203425_a(newState.func_177230_c())) {
            final BlockPos main = mainPos(pos, state);
            if (world.func_180495_p(main).func_203425_a(ModBlocks.CASINO_FARKLE_TABLE.get())) {
                world.func_175655_b(main, true);
            }
        }
        super.func_196243_a(state, world, pos, newState, isMoving);
    }

}
