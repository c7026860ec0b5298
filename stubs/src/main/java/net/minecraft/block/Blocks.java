// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

/** The vanilla blocks the stand-in game has: air and stone. */
public final class Blocks {
    public static final Block field_150350_a = new Block(AbstractBlock.Properties.func_200945_a(Material.AIR)
        .doesNotBlockMovement().func_222380_e()) {
        @Override
        public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
            return VoxelShapes.func_197880_a();
        }

        @Override
        public BlockRenderType func_149645_b(BlockState state) {
            return BlockRenderType.INVISIBLE;
        }
    };
    public static final Block STONE = new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e)
        .func_200948_a(1.5F, 6.0F));

    static {
        field_150350_a.setRegistryName("minecraft:air");
        STONE.setRegistryName("minecraft:stone");
    }

    private Blocks() {
    }
}
