/*
 * Runs the centre block of a 3x3 Farkle table whose game state lives in a
 * CasinoFarkleTableTileEntity. Placement succeeds only if the eight surrounding cells are inside
 * the world border and replaceable. On the server it then fills those cells with
 * CasinoFarkleTablePartBlock states whose OFFSET_X/OFFSET_Z, each 0 to 2, point back to this
 * centre. A main-hand click first tries to place a wager for the side the player stands on;
 * otherwise it raycasts the click to a table target and forwards the action. When the centre is
 * replaced, stakes are released and only the parts that point to this centre are removed.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.game.farkle.FarkleGeometry;
import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * 骰子的方块本体
 */
public class CasinoFarkleTableBlock extends HorizontalBlock {
    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public PushReaction func_149656_h(@Nonnull BlockState state) {
        // Pistons cannot move the centre, which would split it from its eight parts.
        return PushReaction.BLOCK;
    }


    public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;

    /**
     * The outline reaches 4 pixels past every horizontal edge and 20 pixels high, while collision
     * stays inside the own cell at 15 pixels; the parts fill in the overhang.
     */
    private static final VoxelShape OUTLINE = Block.func_208617_a(-4, 0, -4, 20, 20, 20);
    private static final VoxelShape COLLISION = Block.func_208617_a(0, 0, 0, 16, 15, 16);

    public CasinoFarkleTableBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
    }

    @Override @Nullable
    public BlockState func_196258_a(BlockItemUseContext context) {
        final BlockPos main = context.func_195995_a();
        final World world = context.func_195991_k();
        // 3x3区域都必须可替换
        if (!world.func_175723_af().func_177746_a(main)) {
            return null;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                final BlockPos partPos = main.func_177982_a(dx, 0, dz);
                if (!world.func_175723_af().func_177746_a(partPos)
                        || !world.func_180495_p(partPos).func_185904_a().func_76222_j()) {
                    // Returning null cancels the placement, so no centre is ever placed without
                    // room for all eight parts.
                    return null;	// 有不可替换方块挡住 → 整台不能放
                }
            }
        }
        // The table faces opposite the player's look, toward the placer.
        return this.func_176223_P()
                .func_206870_a(FACING, context.func_195992_f().func_176734_d());
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, BlockState state,
                              @Nullable LivingEntity placer, ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);
        // Parts are set only on the server, and flag 3 on each set sends them to clients.
        if (world.field_72995_K) return;

        // 放剩下8块 part 扩成 3x3 占位
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                // Offsets -1..1 are stored as dx+1 and dz+1 to fit the property range 0..2;
                // CasinoFarkleTablePartBlock.mainPos undoes this.
                final BlockState part = ModBlocks.CASINO_FARKLE_TABLE_PART.get().func_176223_P()
                        .func_206870_a(CasinoFarkleTablePartBlock.OFFSET_X, dx + 1)
                        .func_206870_a(CasinoFarkleTablePartBlock.OFFSET_Z, dz + 1);
                world.func_180501_a(pos.func_177982_a(dx, 0, dz), part, 3);
            }
        }
    }

    @Override @Nonnull
    @SuppressWarnings("deprecation")
    public VoxelShape func_220053_a(@Nonnull BlockState state, @Nonnull IBlockReader world, @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        return OUTLINE;
    }

    @Override @Nonnull
    @SuppressWarnings("deprecation")
    public VoxelShape func_220071_b(@Nonnull BlockState state, @Nonnull IBlockReader world, @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        return COLLISION;
    }

    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public ActionResultType func_225533_a_(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, @Nonnull PlayerEntity player, @Nonnull Hand hand, @Nonnull BlockRayTraceResult hit) {
        // Only the main hand is handled, so one click never acts twice.
        if (hand != Hand.MAIN_HAND) {
            return ActionResultType.PASS;
        }
        final TileEntity tile = world.func_175625_s(pos);
        if (!(tile instanceof CasinoFarkleTableTileEntity)) {
            return ActionResultType.PASS;
        }
        // The tile check runs first, so without a table tile entity the client passes instead of
        // reporting success.
        if (world.field_72995_K) {
            return ActionResultType.SUCCESS;
        }
        if (!(player instanceof ServerPlayerEntity)) {
            return ActionResultType.PASS;
        }

        final CasinoFarkleTableTileEntity table = (CasinoFarkleTableTileEntity) tile;
        final ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
        final ItemStack held = player.func_184586_b(hand);
        final Direction facing = state.func_177229_b(FACING);

        // 下注 side 由玩家站位决定（像赌场直接往桌左右两侧下注）；
        // 后续按钮操作由准星射线决定。
        final double x = player.func_226277_ct_() - (pos.func_177958_n() + 0.5);
        final double z = player.func_226281_cx_() - (pos.func_177952_p() + 0.5);
        // Side is the sign of the player's offset projected on the facing vector. Facing south
        // (0,+1) with the player 2 blocks south gives +2 and side 0, while standing north gives
        // side 1; exactly on the centre line counts as side 0.
        final int side = ((x * facing.func_82601_c() + z * facing.func_82599_e()) >= 0.0D) ? 0 : 1;
        // A wager that the table accepts ends the click here, so a click that bets never also
        // presses a button.
        if (table.wager(side, serverPlayer, held)) {
            return ActionResultType.CONSUME;
        }

        final FarkleGeometry.Hit target = FarkleGeometry.raycast(player, pos, facing, hit);
        if (target == null) {
            // A click that misses every target is still consumed so no other handler reacts to it.
            return ActionResultType.CONSUME;
        }
        // 只能按下当前轮到自己的一侧的按钮
        if (target.side >= 0 && target.side != table.getCurrentSide()) {
            return ActionResultType.CONSUME;
        }
        // Every hit action reaches the table, and pressButton runs in addition only for actions 1
        // to 3.
        table.handleAction(serverPlayer, target.action, target.index);
        // 动作 1~3 对应桌上的按钮
        if (target.action >= 1 && target.action <= 3) {
            table.pressButton(target.side, target.action);
        }
        return ActionResultType.CONSUME;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void func_196243_a(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, BlockState newState, boolean isMoving) {
        // The cleanup runs on the server only and only when the block becomes a different block,
        // not when just its state changes.
        if (!world.field_72995_K && !state.func_203425_a(newState.func_177230_c())) {
            // 1. 先结算下注
            final TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof CasinoFarkleTableTileEntity) {
                ((CasinoFarkleTableTileEntity) tile).releaseStakesOnBreak();
            }
            // 2. 移除属于本桌的占位方块
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0) continue;
                    final BlockPos partPos = pos.func_177982_a(dx, 0, dz);
                    final BlockState part = world.func_180495_p(partPos);
                    if (part.func_203425_a(ModBlocks.CASINO_FARKLE_TABLE_PART.get())) {
                        final BlockPos mainPos = CasinoFarkleTablePartBlock.mainPos(partPos, part);
                        // A part is removed only when its stored offsets lead back to this
                        // position, so parts of an adjacent table stay in place.
                        if (mainPos.equals(pos)) {
                            world.func_217377_a(partPos, false);
                        }
                    }
                }
            }
        }
        // 必须调用 super 来处理实际的方块移除
        super.func_196243_a(state, world, pos, newState, isMoving);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING);
    }

    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        // The block is not drawn as a static model; its visuals come from the tile entity's
        // renderer.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(@Nonnull BlockState state, @Nonnull IBlockReader world) {
        return new CasinoFarkleTableTileEntity();
    }

    @Override
    public boolean hasTileEntity(@Nonnull BlockState state) {
        return true;
    }

}
