/*
 * A single-block podium that faces the player who placed it, keeps a lit flag in its state and
 * owns a ReceptionPodiumTileEntity. Its shape is six boxes written for a north-facing podium,
 * rotated around the block center once per facing at class load. The outline and collision lookups
 * both return the cached shape for the current facing. On the server, placing the block tells its
 * tile entity to start a placement flicker.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.tileentity.ReceptionPodiumTileEntity;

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

public class ReceptionPodiumBlock extends HorizontalBlock {

    /**
     * LIT is declared in the state container and set to true both in the default state and on
     * placement.
     */
    public static final BooleanProperty LIT = BooleanProperty.func_177716_a("lit");

    /**
     * Built once at class load through static helpers that use no instance state.
     */
    private static final VoxelShape NORTH_SHAPE = makeShape(Direction.NORTH);
    private static final VoxelShape EAST_SHAPE = makeShape(Direction.EAST);
    private static final VoxelShape SOUTH_SHAPE = makeShape(Direction.SOUTH);
    private static final VoxelShape WEST_SHAPE = makeShape(Direction.WEST);

    public ReceptionPodiumBlock(AbstractBlock.Properties properties) {
        super(properties);
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(field_185512_D, Direction.NORTH)
                .func_206870_a(LIT, true));
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // Faces the opposite way from where the placing player looks, so the podium's front turns
        // toward them.
        return this.func_176223_P()
                .func_206870_a(field_185512_D, context.func_195992_f().func_176734_d())
                .func_206870_a(LIT, true);
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The superclass handling runs first, and the flicker starts afterward.
        super.func_180633_a(world, pos, state, placer, stack);

        // This runs only on the server. The instanceof check also skips a missing tile entity or
        // one of a different type.
        if (!world.field_72995_K) {
            TileEntity tileEntity = world.func_175625_s(pos);
            if (tileEntity instanceof ReceptionPodiumTileEntity) {
                ((ReceptionPodiumTileEntity) tileEntity).startPlacementFlicker();
            }
        }
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // Always true, so every podium state gets a tile entity from createTileEntity.
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new ReceptionPodiumTileEntity();
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        // The facing here is always horizontal, and the default branch covers NORTH.
        switch (state.func_177229_b(field_185512_D)) {
            case EAST:
                return EAST_SHAPE;
            case SOUTH:
                return SOUTH_SHAPE;
            case WEST:
                return WEST_SHAPE;
            default:
                return NORTH_SHAPE;
        }
    }

    @Override
    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        // Collision uses exactly the outline shape.
        return this.func_220053_a(state, world, pos, context);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(field_185512_D, LIT);
    }

    private static VoxelShape makeShape(Direction facing) {
        // Coordinates are in pixels, and the tallest box reaches 18.75, above the block's 16-pixel
        // top.
        return VoxelShapes.func_216384_a(
                rotatedBox(facing, 3.5D, 0.0D, 3.5D, 12.5D, 0.5D, 12.5D),
                rotatedBox(facing, 7.25D, 0.25D, 7.25D, 8.75D, 15.25D, 8.75D),
                rotatedBox(facing, 2.0D, 13.2D, 3.7D, 14.0D, 14.7D, 6.5D),
                rotatedBox(facing, 2.0D, 14.3D, 6.5D, 14.0D, 15.9D, 9.3D),
                rotatedBox(facing, 2.0D, 15.4D, 9.3D, 14.0D, 17.1D, 12.3D),
                rotatedBox(facing, 9.25D, 17.4D, 9.3D, 13.25D, 18.75D, 11.2D)
        );
    }

    // Rotates a box given in north-facing block coordinates around the block center.
    private static VoxelShape rotatedBox(Direction facing, double x1, double y1, double z1, double x2, double y2, double z2) {
        // Example: the box x 2..14, z 3.7..6.5 becomes, for EAST, x 16 - 6.5 = 9.5 to 16 - 3.7 =
        // 12.3 and z 2 to 14, so its north side now faces east. Y is never changed.
        switch (facing) {
            case EAST:
                return Block.func_208617_a(16.0D - z2, y1, x1, 16.0D - z1, y2, x2);
            case SOUTH:
                return Block.func_208617_a(16.0D - x2, y1, 16.0D - z2, 16.0D - x1, y2, 16.0D - z1);
            case WEST:
                return Block.func_208617_a(z1, y1, 16.0D - x2, z2, y2, 16.0D - x1);
            case NORTH:
            default:
                return Block.func_208617_a(x1, y1, z1, x2, y2, z2);
        }
    }
}
