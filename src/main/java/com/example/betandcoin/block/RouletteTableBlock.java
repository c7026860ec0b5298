/*
 * Builds the centre cell of a 3x3 roulette table. Placement checks that all nine cells are free,
 * then fills the eight cells around it with part blocks whose state points back here. Clicks on
 * the top face, whether made on this cell or forwarded from a part, are mapped through
 * RouletteGeometry to a betting zone and passed to the tile entity as a bet. On removal, the tile
 * entity is first flagged as removing and releases its contents, and then every part that still
 * resolves to this position is removed. cellShape is shared with the part blocks, so each cell's
 * hitbox is the slice of the table bounds that lies over that cell.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.game.roulette.RouletteGeometry;
import com.example.betandcoin.game.roulette.RouletteRules;
import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.tileentity.RouletteTableTileEntity;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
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
 * The roulette table, occupying a 3x3 footprint: the main block (with the tile
 * entity) plus eight {@link RouletteTablePartBlock}s, whose hitboxes are trimmed
 * to the part of each cell inside the table geometry.
 */
public class RouletteTableBlock extends HorizontalBlock
{
    /**
     * Pistons can neither push nor pull the block, so the centre can never be moved away from its
     * parts.
     */
    @Override
    public PushReaction func_149656_h( BlockState state )
    {
        return PushReaction.BLOCK;
    }

    public RouletteTableBlock( AbstractBlock.Properties properties )
    {
        super( properties );
        this.func_180632_j( this.field_176227_L.func_177621_b()
                .func_206870_a( field_185512_D, Direction.NORTH ) );
    }

    @Override
    public BlockState func_196258_a( BlockItemUseContext context )
    {
        // Placement is refused (null) unless all nine cells, centre included, hold replaceable
        // material and lie inside the world border. A single solid block anywhere in the 3x3 stops
        // the whole table.
        for( int x = -1; x <= 1; x++ )
        {
            for( int z = -1; z <= 1; z++ )
            {
                BlockPos cell = context.func_195995_a().func_177982_a( x, 0, z );
                if( !context.func_195991_k().func_180495_p( cell ).func_185904_a().func_76222_j()
                        || !context.func_195991_k().func_175723_af().func_177746_a( cell ) )
                {
                    return null;
                }
            }
        }
        // Facing is the opposite of the player's horizontal look direction, so the table's front
        // turns toward whoever placed it.
        return this.func_176223_P().func_206870_a( field_185512_D, context.func_195992_f().func_176734_d() );
    }

    @Override
    public void func_180633_a( World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack )
    {
        super.func_180633_a( world, pos, state, placer, stack );
        // Parts are only placed on the server. Flag 3 notifies neighbours and syncs the change to
        // clients.
        if( world.field_72995_K )
        {
            return;
        }
        for( int x = -1; x <= 1; x++ )
        {
            for( int z = -1; z <= 1; z++ )
            {
                if( x == 0 && z == 0 )
                {
                    continue;
                }
                // Cell offsets -1..1 are stored as 0..2. For example, the cell at x=-1, z=-1 gets
                // OFFSET_X 0 and OFFSET_Z 0, which mainPos turns back into a +1,+1 step to reach
                // this block.
                world.func_180501_a( pos.func_177982_a( x, 0, z ),
                        ModBlocks.ROULETTE_TABLE_PART.get().func_176223_P()
                                .func_206870_a( RouletteTablePartBlock.OFFSET_X, x + 1 )
                                .func_206870_a( RouletteTablePartBlock.OFFSET_Z, z + 1 )
                                .func_206870_a( field_185512_D, state.func_177229_b( field_185512_D ) ), 3 );
            }
        }
    }

    /**
     * The part of a cell (offsets -1..1) inside the table bounds,
     * as a 15 pixel tall box in block pixels.
     */
    public static VoxelShape cellShape( Direction facingToPlayer, int dx, int dz )
    {
        // bounds holds min x, min z, max x and max z in pixels, measured from the main cell, for
        // the given facing.
        double[] bounds = RouletteGeometry.bounds( facingToPlayer );
        // Subtracting 16 px per cell moves the bounds into that cell's own frame, and clamping to
        // 0..16 keeps only the slice inside it. For example, a max x of 26 becomes 10 in the east
        // cell (dx=1) and is clamped to 16 in the main cell.
        return Block.func_208617_a(
                Math.max( 0.0, bounds[0] - 16 * dx ), 0.0, Math.max( 0.0, bounds[1] - 16 * dz ),
                Math.min( 16.0, bounds[2] - 16 * dx ), 15.0, Math.min( 16.0, bounds[3] - 16 * dz ) );
    }

    @Override
    public VoxelShape func_220053_a( BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx )
    {
        // The main cell is offset 0,0 in the same shape function the parts use.
        return cellShape( state.func_177229_b( field_185512_D ), 0, 0 );
    }

    @Override
    public ActionResultType func_225533_a_( BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit )
    {
        // Only hits on the top face can place bets; clicks on the sides pass through.
        if( hit.func_216354_b() != Direction.UP )
        {
            return ActionResultType.PASS;
        }
        // The hit vector is converted to table-local coordinates from this main position, so
        // clicks forwarded by a part with their own hit result still land in the correct zone.
        double[] local = RouletteGeometry.local( hit.func_216347_e(), pos, state.func_177229_b( field_185512_D ) );
        // Only the two horizontal axes, local[0] and local[2], pick the zone; a null colour means
        // the point lies outside every betting zone.
        RouletteRules.Color color = RouletteGeometry.bettingZone( local[0], local[2] );
        if( color == null || !RouletteTableTileEntity.isChip( player.func_184586_b( hand ) ) )
        {
            return ActionResultType.PASS; // outside a betting zone or not holding a chip
        }
        // The client returns success after the same checks, but only the server actually places
        // the bet.
        if( world.field_72995_K )
        {
            return ActionResultType.SUCCESS;
        }
        TileEntity tile = world.func_175625_s( pos );
        if( tile instanceof RouletteTableTileEntity )
        {
            ( (RouletteTableTileEntity) tile ).placeBet( player, color, player.func_184586_b( hand ) );
        }
        // CONSUME is returned on the server even when no roulette tile entity was found at this
        // position.
        return ActionResultType.CONSUME;
    }

    @Override
    public void func_196243_a( BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving )
    {
        // Runs only on the server, and only when the block itself changes; a state change such as
        // a new facing leaves the table intact.
        if( !world.field_72995_K && !state.func_203425_a( newState.func_177230_c() ) )
        {
            TileEntity tile = world.func_175625_s( pos );
            if( tile instanceof RouletteTableTileEntity )
            {
                RouletteTableTileEntity table = (RouletteTableTileEntity) tile;
                // Set before the parts are removed, because each part's removal hook checks this
                // flag and then skips destroying this block a second time.
                table.removing = true;
                table.releaseOnBreak();
            }
            // Break the whole table: every part that still points to this main block
            for( int x = -1; x <= 1; x++ )
            {
                for( int z = -1; z <= 1; z++ )
                {
                    if( x == 0 && z == 0 )
                    {
                        continue;
                    }
                    BlockPos cell = pos.func_177982_a( x, 0, z );
                    BlockState part = world.func_180495_p( cell );
                    // Only parts that resolve back to this position are removed, so the parts of
                    // an adjacent table are left alone.
                    if( part.func_203425_a( ModBlocks.ROULETTE_TABLE_PART.get() )
                            && RouletteTablePartBlock.mainPos( cell, part ).equals( pos ) )
                    {
                        // Parts are removed without drops.
                        world.func_217377_a( cell, false );
                    }
                }
            }
        }
        // Called last so the parent's own removal steps run after the table contents are released.
        super.func_196243_a( state, world, pos, newState, isMoving );
    }

    @Override
    protected void func_206840_a( StateContainer.Builder<Block, BlockState> builder )
    {
        builder.func_206894_a( field_185512_D );
    }

    @Override
    public boolean hasTileEntity( BlockState state )
    {
        return true;
    }

    @Override
    public TileEntity createTileEntity( BlockState state, IBlockReader world )
    {
        return new RouletteTableTileEntity();
    }

    @Override
    public BlockRenderType func_149645_b( BlockState state )
    {
        // The block is drawn by its tile entity renderer rather than by a block model.
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }
}
