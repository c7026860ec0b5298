/*
 * Runs the centre block of a multi-block casino fountain backed by a CasinoFountainTileEntity.
 * Each FountainPart value gives a local X/Z offset, and getPartBlockPos rotates it by the block's
 * facing into a world position. Placement is refused unless every part position is inside the
 * world border and replaceable. On the server, placing then sets a CasinoFountainPartBlock with
 * the same facing and its PART value at each position. When the centre turns into another block,
 * only the parts whose computed centre is this position are removed.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.registry.ModTileEntities;
import com.example.betandcoin.tileentity.CasinoFountainTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public class CasinoFountainBlock extends HorizontalBlock {
    @Nonnull
    @Override
    @SuppressWarnings("deprecation")
    public PushReaction func_149656_h(@Nonnull BlockState state) {
        // Pistons cannot move the centre away from its parts.
        return PushReaction.BLOCK;
    }


    public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;

    public CasinoFountainBlock(AbstractBlock.Properties properties) {
        super(properties);
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH));
    }

    @Nullable
    @Override
    public BlockState func_196258_a(@Nonnull BlockItemUseContext context) {
        // The fountain faces opposite the player's look, toward the placer.
        final Direction facing = context.func_195992_f().func_176734_d();
        final BlockPos mainPos = context.func_195995_a();
        final World world = context.func_195991_k();
        // Here the centre cell is only checked against the world border, while every part position
        // is also checked for a replaceable material.
        if (!world.func_175723_af().func_177746_a(mainPos)) {
            return null;
        }
        for (final CasinoFountainPartBlock.FountainPart part : CasinoFountainPartBlock.FountainPart.values()) {
            final BlockPos partPos = getPartBlockPos(mainPos, facing, part);
            if (!world.func_175723_af().func_177746_a(partPos)
                    || !world.func_180495_p(partPos).func_185904_a().func_76222_j()) {
                // One blocked or out-of-border part position cancels the whole placement.
                return null;
            }
        }
        return this.func_176223_P().func_206870_a(FACING, facing);
    }

    @Override
    public void func_180633_a(@Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState state, @Nullable LivingEntity placer, @Nonnull ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);
        // Parts are set only on the server, and flag 3 sends each one to clients.
        if (world.field_72995_K) return;
        final Direction facing = state.func_177229_b(FACING);
        for (final CasinoFountainPartBlock.FountainPart part : CasinoFountainPartBlock.FountainPart.values()) {
            final BlockPos partPos = getPartBlockPos(pos, facing, part);
            final BlockState partState = ModBlocks.CASINO_FOUNTAIN_PART.get().func_176223_P()
                    .func_206870_a(CasinoFountainPartBlock.FACING, facing)
                    .func_206870_a(CasinoFountainPartBlock.PART, part);
            world.func_180501_a(partPos, partState, 3);
        }
    }

    @Override @SuppressWarnings("deprecation")
    public void func_196243_a(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState newState, boolean isMoving) {
        // A change that keeps the same block, such as a facing update, skips the part cleanup.
        if (!state.func_203425_a(newState.func_177230_c())) {
            if (!world.field_72995_K) {
                final Direction facing = state.func_177229_b(FACING);
                for (final CasinoFountainPartBlock.FountainPart part : CasinoFountainPartBlock.FountainPart.values()) {
                    final BlockPos partPos = getPartBlockPos(pos, facing, part);
                    final BlockState partState = world.func_180495_p(partPos);
                    if (partState.func_203425_a(ModBlocks.CASINO_FOUNTAIN_PART.get())) {
                        final BlockPos linkedMainPos = CasinoFountainPartBlock.getMainBlockPos(partPos, partState);
                        // Parts linked to a different centre, such as an overlapping fountain's,
                        // are left alone.
                        if (linkedMainPos.equals(pos)) {
                            world.func_217377_a(partPos, false);
                        }
                    }
                }
            }
        }
        super.func_196243_a(state, world, pos, newState, isMoving);
    }

    @Nonnull
    public static BlockPos getPartBlockPos(@Nonnull BlockPos mainPos, @Nonnull Direction facing, @Nonnull CasinoFountainPartBlock.FountainPart part) {
        // Local X runs along right, which is the facing turned clockwise, and local Z runs along
        // the facing. Facing north, right is east (+1,0) and facing is (0,-1), so local (1,2)
        // becomes an offset of (+1,0,-2), with positive local Z lying in front of the fountain.
        final Direction right = facing.func_176746_e();
        final int offsetX = right.func_82601_c() * part.getLocalX() + facing.func_82601_c() * part.getLocalZ();
        final int offsetZ = right.func_82599_e() * part.getLocalX() + facing.func_82599_e() * part.getLocalZ();
        return mainPos.func_177982_a(offsetX, 0, offsetZ);
    }

    @Nonnull @Override @SuppressWarnings("deprecation")
    public VoxelShape func_220053_a(@Nonnull BlockState state, @Nonnull IBlockReader world, @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        // The centre uses cell (0,0) of the shared fountain shape table, rotated by facing, for
        // both outline and collision.
        return CasinoFountainShapes.getShape(0, 0, state.func_177229_b(FACING));
    }

    @Nonnull @Override @SuppressWarnings("deprecation")
    public VoxelShape func_220071_b(@Nonnull BlockState state, @Nonnull IBlockReader world, @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        return CasinoFountainShapes.getShape(0, 0, state.func_177229_b(FACING));
    }

    @Override
    public boolean hasTileEntity(@Nonnull BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(@Nonnull BlockState state, @Nonnull IBlockReader world) {
        // The tile entity is built with the registered CASINO_FOUNTAIN type.
        return new CasinoFountainTileEntity(ModTileEntities.CASINO_FOUNTAIN.get());
    }

    @Nonnull
    @Override @SuppressWarnings("deprecation")
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        // The fountain is drawn by its tile entity's renderer rather than as a static block model.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING);
    }
}
