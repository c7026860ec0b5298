/*
 * A wall-mounted neon sign block that faces its placer, carries a lit flag and owns a
 * BarNeonSignTileEntity. When it is placed on the server, it asks that tile entity to start its
 * power-stabilize effect. Its outline is a thin panel wider than one block, and the panel's
 * position depends on the horizontal facing.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.tileentity.BarNeonSignTileEntity;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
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

public class BarNeonSignBlock extends HorizontalBlock {
    /**
     * Set to true in both the default state and at placement; nothing in this class reads it or
     * turns it off.
     */
    public static final BooleanProperty LIT = BooleanProperty.func_177716_a("lit");
    /**
     * Each panel is 1/32 of a block deep and 0.96875 tall. Along x it runs from -0.65625 to
     * 1.65625, so it sticks out 0.65625 past each side, 2.3125 blocks wide in all. The north and
     * south panels sit on either side of the block centre (z 0.53125–0.5625 versus
     * 0.4375–0.46875), and east and west are the same panels turned onto the z axis.
     */
    private static final VoxelShape NORTH_SHAPE = VoxelShapes.func_197873_a(-0.65625D, 0.0D, 0.53125D, 1.65625D, 0.96875D, 0.5625D);
    private static final VoxelShape SOUTH_SHAPE = VoxelShapes.func_197873_a(-0.65625D, 0.0D, 0.4375D, 1.65625D, 0.96875D, 0.46875D);
    private static final VoxelShape EAST_SHAPE = VoxelShapes.func_197873_a(0.4375D, 0.0D, -0.65625D, 0.46875D, 0.96875D, 1.65625D);
    private static final VoxelShape WEST_SHAPE = VoxelShapes.func_197873_a(0.53125D, 0.0D, -0.65625D, 0.5625D, 0.96875D, 1.65625D);

    public BarNeonSignBlock(AbstractBlock.Properties properties) {
        super(properties);
        // The default state faces north and is lit; these with-calls work only because
        // func_206840_a registers both properties.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(field_185512_D, Direction.NORTH)
                .func_206870_a(LIT, true));
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext context) {
        // Faces the opposite of the placer's horizontal look direction, so the sign's front turns
        // toward the player.
        return this.func_176223_P()
                .func_206870_a(field_185512_D, context.func_195992_f().func_176734_d())
                .func_206870_a(LIT, true);
    }

    public void func_180633_a(World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);
       // Tile entity work runs on the server only; the instanceof check also covers a missing tile
       // entity, in which case nothing happens.
       if (!world.field_72995_K) {
            TileEntity tileEntity = world.func_175625_s(pos);
           if (tileEntity instanceof BarNeonSignTileEntity) {
                ((BarNeonSignTileEntity)tileEntity).startPowerStabilizeEffect();
            }
        }

    }

    /**
     * Always true, so every state of this block gets a BarNeonSignTileEntity from
     * createTileEntity.
     */
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new BarNeonSignTileEntity();
    }

    /**
     * The outline follows FACING; any value not matched falls through to the north panel.
     */
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
            switch (state.func_177229_b(field_185512_D)) {
            case SOUTH:
                return SOUTH_SHAPE;
            case EAST:
                return EAST_SHAPE;
            case WEST:
                return WEST_SHAPE;
            case NORTH:
            default:
                return NORTH_SHAPE;
            }

    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // FACING and LIT must both be registered here, because setting a property the state
        // container does not know throws in the constructor and placement.
        builder.func_206894_a(field_185512_D, LIT);
    }
}
