// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;

/** A fence: joins the neighbours it can connect to, when placed and when a neighbour changes. */
public class FenceBlock extends FourWayBlock {
    public FenceBlock(AbstractBlock.Properties properties) {
        super(2.0F, 2.0F, 16.0F, 16.0F, 24.0F, properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(NORTH, false).func_206870_a(EAST, false)
            .func_206870_a(SOUTH, false).func_206870_a(WEST, false));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(NORTH, EAST, WEST, SOUTH);
    }

    /** Whether the fence joins toward a neighbour: another fence of the same material, or a solid face. */
    public boolean func_220111_a(BlockState neighbour, boolean isSideSolid, Direction direction) {
        // Here a neighbouring fence must share this fence's material and gates are never joined;
        // the game joins fences by the wooden-fence tag, also joins a gate lying parallel, and
        // keeps some blocks such as leaves from joining even when their side is solid.
        boolean fence = neighbour.func_177230_c() instanceof FenceBlock && neighbour.func_185904_a() == material;
        return fence || isSideSolid;
    }

    private boolean connects(IBlockReader world, BlockPos pos, Direction side) {
        BlockPos neighbourPos = pos.offset(side);
        BlockState neighbour = world.func_180495_p(neighbourPos);
        Direction face = side.func_176734_d();
        return func_220111_a(neighbour, neighbour.isSolidSide(world, neighbourPos, face), face);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        IBlockReader world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        BlockState state = func_176223_P();
        for (Direction side : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            state = state.func_206870_a(propertyFor(side), connects(world, pos, side));
        }
        return state;
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world,
                                    BlockPos currentPos, BlockPos facingPos) {
        if (facing.getAxis() == Direction.Axis.Y) {
            return state;
        }
        Direction face = facing.func_176734_d();
        boolean joined = func_220111_a(facingState, facingState.isSolidSide(world, facingPos, face), face);
        return state.func_206870_a(propertyFor(facing), joined);
    }
}
