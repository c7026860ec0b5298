// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The item of a block: using it on a block places the block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BLOCK_TO_ITEM.put(block, this);
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        return tryPlace(new BlockItemUseContext(context));
    }

    /** Places the block: its placement state (null refuses), set with flag 11, then onBlockPlacedBy, sound, shrink. */
    public ActionResultType tryPlace(BlockItemUseContext context) {
        if (!context.canPlace()) {
            return ActionResultType.FAIL;
        }
        BlockState state = block.func_196258_a(context);
        if (state == null) {
            return ActionResultType.FAIL;
        }
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        if (!world.func_180501_a(pos, state, 11)) {
            return ActionResultType.FAIL;
        }
        PlayerEntity player = context.func_195999_j();
        ItemStack stack = context.getItem();
        BlockState placed = world.func_180495_p(pos);
        if (placed.func_203425_a(block)) {
            block.func_180633_a(world, pos, placed, player, stack);
        }
        placed.func_177230_c().playPlaceSound(world, player, pos);
        if (player == null || !player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }
}
