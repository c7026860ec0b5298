// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.item;

import javax.annotation.Nullable;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

/** A right click with an item on a block: who, with which hand and stack, where. */
public class ItemUseContext {
    @Nullable
    private final PlayerEntity player;
    private final Hand hand;
    private final BlockRayTraceResult hit;
    private final World world;
    private final ItemStack stack;

    public ItemUseContext(PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        this(player.field_70170_p, player, hand, player.func_184586_b(hand), hit);
    }

    protected ItemUseContext(World world, @Nullable PlayerEntity player, Hand hand, ItemStack stack,
                             BlockRayTraceResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.stack = stack;
        this.world = world;
    }

    public World func_195991_k() {
        return world;
    }

    /** The clicked block. */
    public BlockPos func_195995_a() {
        return hit.getPos();
    }

    @Nullable
    public PlayerEntity func_195999_j() {
        return player;
    }

    /** The player's horizontal facing (NORTH without a player). */
    public Direction func_195992_f() {
        return player == null ? Direction.NORTH : player.getHorizontalFacing();
    }

    public Direction getFace() {
        return hit.func_216354_b();
    }

    public Hand getHand() {
        return hand;
    }

    public ItemStack getItem() {
        return stack;
    }

    protected BlockRayTraceResult getHit() {
        return hit;
    }
}
