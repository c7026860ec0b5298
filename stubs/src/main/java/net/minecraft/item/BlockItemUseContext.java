// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import net.minecraft.util.math.BlockPos;

/** Placing a block: the clicked block itself when it may be replaced, else the cell against the clicked face. */
public class BlockItemUseContext extends ItemUseContext {
    private final BlockPos placePos;
    private final boolean replaceClicked;

    public BlockItemUseContext(ItemUseContext context) {
        super(context.func_195991_k(), context.func_195999_j(), context.getHand(), context.getItem(), context.getHit());
        BlockPos clicked = context.getHit().getPos();
        this.replaceClicked = context.func_195991_k().func_180495_p(clicked).func_196953_a(this);
        this.placePos = replaceClicked ? clicked : clicked.offset(getFace());
    }

    /** Where the block will be placed. */
    @Override
    public BlockPos func_195995_a() {
        return placePos;
    }

    /** The block may go there: the clicked block is replaced, or the cell in front of it is replaceable. */
    public boolean canPlace() {
        return replaceClicked || func_195991_k().func_180495_p(placePos).func_196953_a(this);
    }
}
