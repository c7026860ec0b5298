/*
 * Spawns a playing card entity with a uniformly random suit, rank and face-up state. Using the
 * item on a block centres the card just above that block and faces it with the user's yaw, or 0
 * when there is no player. Using it in the air puts the card at the player's x and z and 0.5 below
 * the player's func_226280_cw_ height, with the player's yaw. Only the logical server creates
 * entities. Both paths leave the held stack as it is.
 */
package com.example.betandcoin.item;

import com.example.betandcoin.entity.PlayingCardEntity;
import com.example.betandcoin.game.blackjack.CardRank;
import com.example.betandcoin.game.blackjack.CardSuit;
import com.example.betandcoin.registry.ModEntityTypes;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayingCardTestItem extends Item {

    public PlayingCardTestItem(Properties properties) {
        super(properties);
    }

    @Nonnull
    @Override
    public ActionResultType func_195939_a(@Nonnull ItemUseContext context) {
        World world = context.func_195991_k();
        // field_72995_K marks the client world. Spawning happens only on the server, and the
        // client goes straight to the return.
        if (!world.field_72995_K) {
            PlayingCardEntity card = ModEntityTypes.PLAYING_CARD.get().func_200721_a(world);
            // If the entity type fails to create an instance, the use fails and nothing is
            // spawned.
            if (card == null) {
                return ActionResultType.FAIL;
            }

            BlockPos pos = context.func_195995_a();
            setRandomCard(card, world);
            card.setFaceUp(world.field_73012_v.nextBoolean());
            // The extra 0.01 keeps the card just above the clicked block's top face.
            card.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.01, pos.func_177952_p() + 0.5);
            // Uses item context may carry no player, for example when the use does not come from
            // one, so yaw falls back to 0.
            card.field_70177_z = context.func_195999_j() == null ? 0.0f : context.func_195999_j().field_70177_z;
            world.func_217376_c(card);
        }

        // The result is built from the side flag, so client and server give different result types
        // for the same use.
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    @Nonnull
    @Override
    public ActionResult<ItemStack> func_77659_a(@Nonnull World world, @Nonnull PlayerEntity player, @Nonnull Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!world.field_72995_K) {
            PlayingCardEntity card = ModEntityTypes.PLAYING_CARD.get().func_200721_a(world);
            if (card == null) {
                // On failure the unchanged held stack is handed back with the result.
                return ActionResult.func_226251_d_(stack);
            }

            setRandomCard(card, world);
            card.setFaceUp(world.field_73012_v.nextBoolean());
            card.func_70107_b(player.func_226277_ct_(), player.func_226280_cw_() - 0.5, player.func_226281_cx_());
            card.field_70177_z = player.field_70177_z;
            world.func_217376_c(card);
        }

        return ActionResult.func_233538_a_(stack, world.field_72995_K);
    }

    /**
     * Picks each of suit and rank independently with equal chance from all enum values, using the
     * world's random source.
     */
    private void setRandomCard(@Nonnull PlayingCardEntity card, @Nonnull World world) {
        CardSuit[] suits = CardSuit.values();
        CardRank[] ranks = CardRank.values();
        CardSuit randomSuit = suits[world.field_73012_v.nextInt(suits.length)];
        CardRank randomRank = ranks[world.field_73012_v.nextInt(ranks.length)];
        card.setCard(randomSuit, randomRank);
    }
}
