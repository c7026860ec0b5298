// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.state.BooleanProperty;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

/** A post that joins its four horizontal neighbours (fences); one shape per combination of joined sides. */
public class FourWayBlock extends Block {
    public static final BooleanProperty NORTH = BooleanProperty.func_177716_a("north");
    public static final BooleanProperty EAST = BooleanProperty.func_177716_a("east");
    public static final BooleanProperty SOUTH = BooleanProperty.func_177716_a("south");
    /**
     * The game's four-way block also declares a waterlogged property, which these states lack, so
     * a fence here never holds water.
     */
    public static final BooleanProperty WEST = BooleanProperty.func_177716_a("west");

    private final VoxelShape[] shapes;
    private final VoxelShape[] collisionShapes;
    private final Map<BlockState, Integer> indexCache = new HashMap<>();

    public FourWayBlock(float nodeWidth, float extensionWidth, float nodeHeight, float extensionHeight,
                        float collisionHeight, AbstractBlock.Properties properties) {
        super(properties);
        this.shapes = func_196408_a(nodeWidth, extensionWidth, nodeHeight, 0.0F, extensionHeight);
        this.collisionShapes = func_196408_a(nodeWidth, extensionWidth, collisionHeight, 0.0F, collisionHeight);
    }

    /** The property telling whether the block joins toward that horizontal side. */
    public static BooleanProperty propertyFor(Direction side) {
        switch (side) {
            case NORTH:
                return NORTH;
            case EAST:
                return EAST;
            case SOUTH:
                return SOUTH;
            case WEST:
                return WEST;
            // A vertical side throws here; the game looks the property up in a map of the four
            // horizontal directions, where such a side finds nothing.
            default:
                throw new IllegalArgumentException("not horizontal: " + side);
        }
    }

    /** 16 shapes in pixel units: the post, plus an arm toward each side whose bit (1 << horizontal index) is set. */
    protected VoxelShape[] func_196408_a(float nodeWidth, float extensionWidth, float nodeHeight, float extensionBottom,
                                         float extensionHeight) {
        float n1 = 8.0F - nodeWidth;
        float n2 = 8.0F + nodeWidth;
        float e1 = 8.0F - extensionWidth;
        float e2 = 8.0F + extensionWidth;
        VoxelShape post = Block.func_208617_a(n1, 0.0D, n1, n2, nodeHeight, n2);
        VoxelShape[] arms = new VoxelShape[4];
        arms[Direction.SOUTH.func_176736_b()] = Block.func_208617_a(e1, extensionBottom, 8.0D, e2, extensionHeight, 16.0D);
        arms[Direction.WEST.func_176736_b()] = Block.func_208617_a(0.0D, extensionBottom, e1, 8.0D, extensionHeight, e2);
        arms[Direction.NORTH.func_176736_b()] = Block.func_208617_a(e1, extensionBottom, 0.0D, e2, extensionHeight, 8.0D);
        arms[Direction.EAST.func_176736_b()] = Block.func_208617_a(8.0D, extensionBottom, e1, 16.0D, extensionHeight, e2);
        VoxelShape[] result = new VoxelShape[16];
        for (int mask = 0; mask < 16; mask++) {
            VoxelShape shape = post;
            for (int side = 0; side < 4; side++) {
                if ((mask & (1 << side)) != 0) {
                    shape = VoxelShapes.func_197872_a(shape, arms[side]);
                }
            }
            result[mask] = shape;
        }
        return result;
    }

    /** Index into the shape arrays: bit 1 << horizontal index for each joined side. */
    protected int func_196406_i(BlockState state) {
        return indexCache.computeIfAbsent(state, s -> {
            int index = 0;
            for (Direction side : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
                if (s.func_235901_b_(propertyFor(side)) && s.func_177229_b(propertyFor(side))) {
                    index |= 1 << side.func_176736_b();
                }
            }
            return index;
        });
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return shapes[func_196406_i(state)];
    }

    @Override
    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return collisionShapes[func_196406_i(state)];
    }
}
