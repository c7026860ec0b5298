/*
 * A two-block-tall slot machine. Placement needs free space above, then sets an upper half with
 * the same facing; the tile entity lives only in the lower half. Clicking either half with a 5 or
 * 20 chip starts a spin on the lower half's tile entity and takes one chip from the hand outside
 * creative mode. When either half is removed, the other half is cleared, and the lower half's tile
 * entity is asked to settle before it goes.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.tileentity.SlotMachineTileEntity;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public class SlotMachineBlock extends HorizontalBlock
{
    /**
     * Pistons cannot move either half, which keeps the pair stacked.
     */
    @Override
    public PushReaction func_149656_h( BlockState state )
    {
        return PushReaction.BLOCK;
    }

    /**
     * Marks which of the two stacked blocks this is; only the lower half carries a tile entity.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.field_208163_P;

    public SlotMachineBlock( AbstractBlock.Properties properties )
    {
        super( properties );
        this.func_180632_j( this.field_176227_L.func_177621_b()
                .func_206870_a( field_185512_D, Direction.NORTH )
                .func_206870_a( HALF, DoubleBlockHalf.LOWER ) );
    }

    @Override
    public float func_220080_a( BlockState state, IBlockReader world, BlockPos pos )
    {
        // No ambient occlusion darkening
        return 1.0F;
    }

    /**
     * Skylight passes down through the machine instead of being blocked by it.
     */
    @Override
    public boolean func_200123_i( BlockState state, IBlockReader world, BlockPos pos )
    {
        return true;
    }

    @Nullable
    @Override
    public BlockState func_196258_a( BlockItemUseContext context )
    {
        BlockPos lowerPos = context.func_195995_a();
        BlockPos upperPos = lowerPos.func_177984_a();
        // A y below 255 leaves room for the upper half within build height, and the cell above
        // must accept this placement; otherwise null cancels the placement.
        if( lowerPos.func_177956_o() < 255 && context.func_195991_k().func_180495_p( upperPos ).func_196953_a( context ) )
        {
            return this.func_176223_P()
                    .func_206870_a( field_185512_D, context.func_195992_f().func_176734_d() ) // front toward the player
                    .func_206870_a( HALF, DoubleBlockHalf.LOWER );
        }
        return null;
    }

    @Override
    public void func_180633_a( World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack )
    {
        super.func_180633_a( world, pos, state, placer, stack );
        if( !world.field_72995_K )
        {
            // The upper half copies facing from the placed state, so both halves point the same
            // way.
            BlockState upperState = state.func_206870_a( HALF, DoubleBlockHalf.UPPER );
            world.func_180501_a( pos.func_177984_a(), upperState, 3 );
        }
    }

    @Override
    public void func_196243_a( BlockState oldState, World world, BlockPos pos, BlockState newState, boolean isMoving )
    {
        // Skipped when only properties change, so a facing change does not make the halves remove
        // each other.
        if( !oldState.func_203425_a( newState.func_177230_c() ) )
        {
            DoubleBlockHalf half = oldState.func_177229_b( HALF );
            // The tile entity belongs to the lower half.
            if( !world.field_72995_K && half == DoubleBlockHalf.LOWER )
            {
                TileEntity tile = world.func_175625_s( pos );
                if( tile instanceof SlotMachineTileEntity )
                {
                    ( (SlotMachineTileEntity) tile ).settleOnRemoval( oldState );
                }
            }

            // Remove the matching other half if it still exists.
            BlockPos otherPos = half == DoubleBlockHalf.LOWER ? pos.func_177984_a() : pos.func_177977_b();
            BlockState otherState = world.func_180495_p( otherPos );
            // Both the block and the opposite half are checked, so an unrelated block, or a
            // same-half block of another machine, is not cleared.
            if( otherState.func_203425_a( this ) && otherState.func_177229_b( HALF ) != half )
            {
                // The other half is set straight to air instead of being destroyed, so it drops
                // nothing itself. That change still runs its removal hook, so when the upper half
                // is broken the lower half's tile entity still settles, while the hook finds no
                // partner left here and stops.
                world.func_180501_a( otherPos, Blocks.field_150350_a.func_176223_P(), 35 );
            }
        }
        super.func_196243_a( oldState, world, pos, newState, isMoving );
    }

    @Override
    public boolean hasTileEntity( BlockState state )
    {
        // Must agree with createTileEntity: both give a tile entity only to the lower half.
        return state.func_177229_b( HALF ) == DoubleBlockHalf.LOWER;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity( BlockState state, IBlockReader world )
    {
        return state.func_177229_b( HALF ) == DoubleBlockHalf.LOWER ? new SlotMachineTileEntity() : null;
    }

    @Override
    public ActionResultType func_225533_a_( BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hitResult )
    {
        ItemStack heldStack = player.func_184586_b( hand );
        // Only the two chip items start a spin; anything else passes, so normal item use goes on.
        boolean isValidChip = heldStack.func_77973_b() == ModItems.CHIP_5.get()
                || heldStack.func_77973_b() == ModItems.CHIP_20.get();
        if( !isValidChip )
        {
            return ActionResultType.PASS;
        }

        // Clicks on the upper half are redirected one block down to where the tile entity lives.
        BlockPos lowerPos = state.func_177229_b( HALF ) == DoubleBlockHalf.UPPER ? pos.func_177977_b() : pos;
        if( !world.field_72995_K )
        {
            TileEntity tileEntity = world.func_175625_s( lowerPos );
            if( tileEntity instanceof SlotMachineTileEntity )
            {
                SlotMachineTileEntity slotMachine = (SlotMachineTileEntity) tileEntity;
                // While a spin is running, the click is still consumed but no chip is taken.
                if( !slotMachine.isSpinning() )
                {
                    // The bet is a one-item copy, so the tile entity keeps its own stack apart
                    // from the one in the hand.
                    ItemStack betStack = heldStack.func_77946_l();
                    betStack.func_190920_e( 1 );
                    slotMachine.startSpin( world.field_73012_v, betStack );
                    // In creative mode the chip stays in the hand.
                    if( !player.field_71075_bZ.field_75098_d )
                    {
                        heldStack.func_190918_g( 1 );
                    }
                }
            }
        }

        // Returns SUCCESS on the client and CONSUME on the server, whichever half was clicked.
        return ActionResultType.func_233537_a_( world.field_72995_K );
    }

    @Override
    protected void func_206840_a( StateContainer.Builder<Block, BlockState> builder )
    {
        builder.func_206894_a( field_185512_D, HALF );
    }
}
