/*
 * Fills the eight outer cells of a roulette table. Each part stores the table facing and its own
 * offset from the main block (0..2 per axis), and mainPos recovers the main block from them.
 * Shape, clicks and removal all work through that position: the part is invisible, uses the slice
 * of the table bounds over its cell as its hitbox, forwards clicks to the main block, and takes
 * the main block down with it when it breaks.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.tileentity.RouletteTableTileEntity;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.IntegerProperty;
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
 * One of the eight remaining cells of the roulette footprint. Carries the table
 * orientation plus two "offset" properties (0..2 per axis) locating the main
 * block relative to this cell.
 */
public class RouletteTablePartBlock extends HorizontalBlock
{
    /**
     * Pistons cannot move a part either, so the parts stay in place around their main block.
     */
    @Override
    public PushReaction func_149656_h( BlockState state )
    {
        return PushReaction.BLOCK;
    }

    /**
     * Holds the cell offset -1..1 from the main block plus one; the main block's placement sets
     * both values.
     */
    public static final IntegerProperty OFFSET_X = IntegerProperty.func_177719_a( "offset_x", 0, 2 );
    public static final IntegerProperty OFFSET_Z = IntegerProperty.func_177719_a( "offset_z", 0, 2 );

    public RouletteTablePartBlock( AbstractBlock.Properties properties )
    {
        super( properties );
        this.func_180632_j( this.field_176227_L.func_177621_b()
                .func_206870_a( field_185512_D, Direction.NORTH )
                .func_206870_a( OFFSET_X, 0 )
                .func_206870_a( OFFSET_Z, 0 ) );
    }

    /** Stored as a 0..2 range, biased by +1: 1 means "same cell as the main block". */
    public static BlockPos mainPos( BlockPos partPos, BlockState partState )
    {
        // Example: a part placed at x=-1 stores 0, so 1 - 0 = +1 steps east back to the main
        // block, while a stored 1 gives no shift on that axis.
        return partPos.func_177982_a( 1 - partState.func_177229_b( OFFSET_X ), 0, 1 - partState.func_177229_b( OFFSET_Z ) );
    }

    @Override
    protected void func_206840_a( StateContainer.Builder<Block, BlockState> builder )
    {
        builder.func_206894_a( field_185512_D, OFFSET_X, OFFSET_Z );
    }

    @Override
    public BlockRenderType func_149645_b( BlockState state )
    {
        // Nothing is drawn for the part itself.
        return BlockRenderType.INVISIBLE;
    }

    @Override
    public VoxelShape func_220053_a( BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx )
    {
        // Offsets 0..2 shifted to -1..1 cell coordinates around the main block.
        return RouletteTableBlock.cellShape( state.func_177229_b( field_185512_D ),
                state.func_177229_b( OFFSET_X ) - 1, state.func_177229_b( OFFSET_Z ) - 1 );
    }

    @Override
    public ActionResultType func_225533_a_( BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit )
    {
        // Forward the click to the main block.
        BlockPos main = mainPos( pos, state );
        BlockState mainState = world.func_180495_p( main );
        // If the main block is gone, the click is ignored.
        if( !mainState.func_203425_a( ModBlocks.ROULETTE_TABLE.get() ) )
        {
            return ActionResultType.PASS;
        }
        // The main block receives the original hit result, and its handler measures the hit from
        // the main position, which keeps zones continuous across cells.
        return mainState.func_177230_c().func_225533_a_( mainState, world, main, player, hand, hit );
    }

    @Override
    public void func_176208_a( World world, BlockPos pos, BlockState state, PlayerEntity player )
    {
        // In creative mode, breaking a part removes the main block without drops.
        if( !world.field_72995_K && player.func_184812_l_() )
        {
            // In creative mode the main block is destroyed without drops, and its own removal hook
            // then clears the remaining parts.
            BlockPos main = mainPos( pos, state );
            if( world.func_180495_p( main ).func_203425_a( ModBlocks.ROULETTE_TABLE.get() ) )
            {
                world.func_175655_b( main, false );
            }
        }
        // Runs after the main block is handled, so the parent's harvest steps still apply to this
        // part.
        super.func_176208_a( world, pos, state, player );
    }

    @Override
    public void func_196243_a( BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving )
    {
        // Server only, and only when the block truly changes rather than just its properties.
        if( !world.field_72995_K && !state.func_203425_a( newState.func_177230_c() ) )
        {
            BlockPos main = mainPos( pos, state );
            TileEntity tile = world.func_175625_s( main );
            // Skipped when the main block's tile entity is already flagged as removing, which
            // happens when the main block is tearing the table down itself. Otherwise, for example
            // when a part is broken in survival, the main block is destroyed with drops.
            if( world.func_180495_p( main ).func_203425_a( ModBlocks.ROULETTE_TABLE.get() )
                    && tile instanceof RouletteTableTileEntity && !( (RouletteTableTileEntity) tile ).removing )
            {
                world.func_175655_b( main, true );
            }
        }
        super.func_196243_a( state, world, pos, newState, isMoving );
    }
}
