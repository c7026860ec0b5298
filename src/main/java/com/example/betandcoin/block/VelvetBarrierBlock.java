/*
 * A rope barrier built on the fence block. It joins only to other barriers, shows a thin post with
 * ropes as its outline, collides like a 1.5-block-tall fence and hides no neighbouring faces. Both
 * shape arrays are indexed by the fence connection index, with 16 entries, one for each
 * combination of the four horizontal sides.
 */
package com.example.betandcoin.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.FenceBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

public class VelvetBarrierBlock extends FenceBlock
{
    /**
     * Built in a field initializer, before the constructor body runs.
     */
    private final VoxelShape[] outlineShapes = makeOutlineShapes();
    private final VoxelShape[] barrierCollisionShapes;

    public VelvetBarrierBlock( AbstractBlock.Properties properties )
    {
        super( properties );
        // A 1.5 px post and 0.125 px arms, both 24 px high from the ground, so the collision box
        // reaches 1.5 blocks tall while staying thin.
        this.barrierCollisionShapes = this.func_196408_a( 1.5F, 0.125F, 24.0F, 0.0F, 24.0F );
    }

    @Override
    public boolean func_220111_a( BlockState neighbour, boolean isSideSolid, Direction side )
    {
        // Solid sides are ignored: the barrier connects only when the neighbour is this same
        // block.
        return neighbour.func_203425_a( this );
    }

    @Override
    public VoxelShape func_220053_a( BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context )
    {
        return this.outlineShapes[this.func_196406_i( state )];
    }

    @Override
    public VoxelShape func_220071_b( BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context )
    {
        return this.barrierCollisionShapes[this.func_196406_i( state )];
    }

    @Override
    public VoxelShape func_196247_c( BlockState state, IBlockReader world, BlockPos pos )
    {
        // An empty occlusion shape, so faces of adjacent blocks are never culled behind the
        // barrier.
        return VoxelShapes.func_197880_a();
    }

    private static VoxelShape[] makeOutlineShapes()
    {
        // The post is a low base, a pole, a narrow ring and a cap that reaches 17.25 px, just
        // above the block's top.
        VoxelShape post = VoxelShapes.func_216384_a(
                Block.func_208617_a( 6.5, 0.0, 6.5, 9.5, 0.5, 9.5 ),
                Block.func_208617_a( 7.25, 0.25, 7.25, 8.75, 15.5, 8.75 ),
                Block.func_208617_a( 7.5, 15.5, 7.5, 8.5, 15.75, 8.5 ),
                Block.func_208617_a( 7.25, 15.75, 7.25, 8.75, 17.25, 8.75 )
        );
        VoxelShape[] ropes = new VoxelShape[4];
        // Each rope runs at 14..15 px height from the cell edge to the side of the pole, and is
        // stored at its direction's horizontal index.
        ropes[Direction.NORTH.func_176736_b()] = Block.func_208617_a( 7.875, 14.0, 0.0, 8.125, 15.0, 7.25 );
        ropes[Direction.EAST.func_176736_b()] = Block.func_208617_a( 8.75, 14.0, 7.875, 16.0, 15.0, 8.125 );
        ropes[Direction.SOUTH.func_176736_b()] = Block.func_208617_a( 7.875, 14.0, 8.75, 8.125, 15.0, 16.0 );
        ropes[Direction.WEST.func_176736_b()] = Block.func_208617_a( 0.0, 14.0, 7.875, 7.25, 15.0, 8.125 );

        VoxelShape[] shapes = new VoxelShape[16];
        for( int mask = 0; mask < shapes.length; mask++ )
        {
            VoxelShape shape = post;
            for( int direction = 0; direction < ropes.length; direction++ )
            {
                // Bit 1 << horizontal index selects each rope. For example, mask 5 (bits 0 and 2)
                // gives the post plus the south and north ropes, and mask 0 is the bare post.
                if( ( mask & 1 << direction ) != 0 )
                {
                    shape = VoxelShapes.func_197872_a( shape, ropes[direction] );
                }
            }
            shapes[mask] = shape;
        }
        return shapes;
    }
}
