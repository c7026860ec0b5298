/*
 * Runs a block that acts as a playing-card deck backed by a CardDeckTileEntity, with a horizontal
 * facing and a FULL flag in its block state. A plain right-click on the server draws one card from
 * the tile entity and spawns a face-up PlayingCardEntity that remembers this block's position. The
 * card is laid out in front of the deck at a grid slot chosen by how many cards have been drawn. A
 * sneaking right-click removes nearby cards linked to this deck, reshuffles, and sets FULL back to
 * true.
 */
package com.example.betandcoin.block;

import com.example.betandcoin.entity.PlayingCardEntity;
import com.example.betandcoin.game.blackjack.PlayingCard;
import com.example.betandcoin.registry.ModEntityTypes;
import com.example.betandcoin.tileentity.CardDeckTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public class CardDeckBlock extends HorizontalBlock {

    /**
     * FACING reuses the shared horizontal facing property; FULL is true until the first card is
     * drawn after placement or a reshuffle.
     */
    public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;
    public static final BooleanProperty FULL = BooleanProperty.func_177716_a("full");

    public CardDeckBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH).func_206870_a(FULL, true));
    }

    @Nullable
    public BlockState func_196258_a(@Nonnull BlockItemUseContext context) {
        // The deck faces opposite the player's horizontal look, so it faces the placer, and it
        // always starts full.
        return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d()).func_206870_a(FULL, true);
    }

    @Override
    protected void func_206840_a(@Nonnull StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, FULL);
    }

    @Override
    public boolean hasTileEntity(@Nonnull BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(@Nonnull BlockState state, @Nonnull IBlockReader world) {
        return new CardDeckTileEntity();
    }

    @Override @Nonnull
    @SuppressWarnings("deprecation")
    public ActionResultType func_225533_a_(@Nonnull BlockState state, @Nonnull World world, @Nonnull BlockPos pos, @Nonnull PlayerEntity player, @Nonnull Hand hand, @Nonnull BlockRayTraceResult hit) {
        // The client only reports success; the draw, the spawn and the state change happen on the
        // server.
        if (world.field_72995_K) {
            return ActionResultType.SUCCESS;
        }
        final TileEntity tileEntity = world.func_175625_s(pos);
        if (!(tileEntity instanceof CardDeckTileEntity)) {
            return ActionResultType.FAIL;
        }
        final CardDeckTileEntity cardDeck = (CardDeckTileEntity) tileEntity;

        // 如果玩家蹲下右键，则洗牌并重置牌堆
        if (player.func_225608_bj_()) {
            // 1. 清理所有与之关联的卡牌实体
            final AxisAlignedBB searchArea = new AxisAlignedBB(pos).func_186662_g(8.0);
            // The search box is the block inflated by 8 in every direction, and only cards whose
            // belongsToDeck matches this position are removed; this deck's cards outside that box
            // stay in the world.
            world.func_175647_a(PlayingCardEntity.class, searchArea,
                    card -> card.belongsToDeck(pos))
                .forEach(Entity::func_70106_y);

            // 2. 重置并洗牌
            cardDeck.resetAndShuffle();

            // 3. 更新方块状态为“满”
            world.func_180501_a(pos, state.func_206870_a(FULL, true), 3);

            // Flag 3 in the state update notifies neighbours and sends the change to clients.
            return ActionResultType.CONSUME;
        }

        // 普通右键则抽牌
        final PlayingCard card = cardDeck.drawCard();
        final PlayingCardEntity cardEntity = ModEntityTypes.PLAYING_CARD.get().func_200721_a(world);
        // Entity creation can return null, and the click then fails after the card has already
        // been drawn from the tile entity.
        if (cardEntity == null) {
            return ActionResultType.FAIL;
        }

        cardEntity.setCard(card.getSuit(), card.getRank());
        cardEntity.setFaceUp(true);
        cardEntity.setSourceDeckPos(pos);

        // 如果之前是满的，抽完第一张后变空
        if (state.func_177229_b(FULL)) {
            // `state` is reassigned so the FACING read below comes from the state that was just
            // written.
            state = state.func_206870_a(FULL, false);
            world.func_180501_a(pos, state, 3);
        }

        final Direction facing = state.func_177229_b(FACING);
        // 抽出的牌在牌堆前方按每行 13 张排开
        final Direction right = facing.func_176746_e();
        // The count is read after the draw, so with 51 cards left the index is 0; with 38 left it
        // is 13, giving column 0, row 1.
        final int drawnIndex = 51 - cardDeck.getRemainingCardCount();
        final int column = drawnIndex % 13;
        final int row = drawnIndex / 13;
        // Column 6 is centred. Column 0 sits 1.92 to the left, column 12 sits 1.92 to the right,
        // and each row moves 0.45 further out from 0.75.
        final double sideOffset = (column - 6) * 0.32;
        final double forwardOffset = 0.75 + row * 0.45;
        // The local offsets are turned into world X/Z by adding facing times the forward distance
        // and right, which is the facing turned clockwise, times the side distance.
        final double spawnX = pos.func_177958_n() + 0.5 + facing.func_82601_c() * forwardOffset + right.func_82601_c() * sideOffset;
        final double spawnY = pos.func_177956_o() + 0.15;
        final double spawnZ = pos.func_177952_p() + 0.5 + facing.func_82599_e() * forwardOffset + right.func_82599_e() * sideOffset;
        cardEntity.func_70107_b(spawnX, spawnY, spawnZ);
        // The card's yaw is the deck's facing angle, so every drawn card lines up with the deck.
        cardEntity.field_70177_z = facing.func_185119_l();

        world.func_217376_c(cardEntity);

        return ActionResultType.CONSUME;
    }
}
