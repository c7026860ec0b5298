/*
 * A decorative table-top clutter block that faces its placer and is lit by default. It is drawn by
 * its BarTableClutterTileEntity renderer rather than by a block model. Its outline is a fixed
 * half-height box, while its collision shape is empty. After a server-side placement, the tile
 * entity is initialized with the world's random source.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.tileentity.BarTableClutterTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public class BarTableClutterBlock extends HorizontalBlock {
    /**
     * Starts true in both the default state and placement; this class never reads or clears it.
     */
    public static final BooleanProperty LIT = BooleanProperty.func_177716_a("lit");
    /**
     * The box is in sixteenths of a block: inset one pixel on each side and 8 pixels tall, so
     * 14/16 wide and half a block high, the same for every facing.
     */
    private static final VoxelShape SHAPE = Block.func_208617_a(1, 0, 1, 15, 8, 15);

    public BarTableClutterBlock(AbstractBlock.Properties properties) {
        super(properties);
        // The default state faces north and is lit; it relies on func_206840_a registering both
        // properties.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(field_185512_D, Direction.NORTH)
                .func_206870_a(LIT, true));
    }

    public BlockState func_196258_a(BlockItemUseContext context) {
        // Faces the opposite of the placer's look direction, so the clutter's front turns toward
        // the player.
        return this.func_176223_P()
                .func_206870_a(field_185512_D, context.func_195992_f().func_176734_d())
                .func_206870_a(LIT, true);
    }

        public boolean hasTileEntity(@Nonnull BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(@Nonnull BlockState state, @Nonnull IBlockReader world) {
        return new BarTableClutterTileEntity();
    }

    @Override
    public VoxelShape func_220053_a(@Nonnull BlockState state, @Nonnull IBlockReader world, @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        // The outline used for targeting and selection is independent of FACING.
        return SHAPE;
    }

    // No collision: entities pass through the clutter
    @Override
    public VoxelShape func_220071_b(@Nonnull BlockState state, @Nonnull IBlockReader world, @Nonnull BlockPos pos, @Nonnull ISelectionContext context) {
        return VoxelShapes.func_197880_a();
    }

        public void func_180633_a(@Nonnull World world, @Nonnull BlockPos pos, @Nonnull BlockState state, @Nullable LivingEntity placer, @Nonnull ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);
       // Initialization happens on the server only; a missing or different tile entity is silently
       // skipped.
       if (!world.field_72995_K) {
            TileEntity tileEntity = world.func_175625_s(pos);
           if (tileEntity instanceof BarTableClutterTileEntity) {
                ((BarTableClutterTileEntity)tileEntity).initializePlaced(world.field_73012_v);
            }
        }

    }

    @Override
    public BlockRenderType func_149645_b(@Nonnull BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, so all visuals come from the tile
        // entity renderer.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        // Both properties must be registered, or the with-calls in the constructor and placement
        // would throw.
        builder.func_206894_a(field_185512_D, LIT);
    }
}
