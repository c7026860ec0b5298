/*
 * Represents one playing card in the world: its suit, rank and face-up state live in synced entity
 * data so clients can draw it, while links back to a deck block and to a blackjack table seat are
 * plain fields used on the server and saved to NBT. Suit and rank are stored as enum ordinals and
 * read back with a range check, falling back to the first value. Placing a card at a blackjack
 * table sets the table position, the dealer flag, slot and card indices, and the synced blackjack
 * flag together. Each tick hands off to the shared cleanup helper, which removes cards whose
 * source table is missing.
 */
package com.example.betandcoin.entity;

import com.example.betandcoin.game.blackjack.CardRank;
import com.example.betandcoin.game.blackjack.CardSuit;
import com.example.betandcoin.util.BlackjackDisplayCleanup;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class PlayingCardEntity extends Entity {

    /**
     * Suit and rank travel as int ordinals, so reordering either enum changes which card an
     * existing entity shows.
     */
    private static final DataParameter<Integer> SUIT =
            EntityDataManager.func_187226_a(PlayingCardEntity.class, DataSerializers.field_187192_b);

    private static final DataParameter<Integer> RANK =
            EntityDataManager.func_187226_a(PlayingCardEntity.class, DataSerializers.field_187192_b);

    private static final DataParameter<Boolean> FACE_UP =
            EntityDataManager.func_187226_a(PlayingCardEntity.class, DataSerializers.field_187198_h);

    /**
     * Synced copy of whether the card came from a blackjack table; the table position itself is
     * not synced.
     */
    private static final DataParameter<Boolean> BLACKJACK_CARD =
            EntityDataManager.func_187226_a(PlayingCardEntity.class, DataSerializers.field_187198_h);

    @Nullable
    private BlockPos sourceDeckPos;

    @Nullable
    private BlockPos sourceBlackjackTablePos;

    /**
     * Defaults mean "not a blackjack card": no dealer flag and -1 for slot and card index.
     */
    private boolean blackjackDealerCard = false;
    private int blackjackSlotIndex = -1;
    private int blackjackCardIndex = -1;

    public PlayingCardEntity(@Nonnull EntityType<? extends PlayingCardEntity> entityType, @Nonnull World world) {
        super(entityType, world);
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(SUIT, 0);
        this.field_70180_af.func_187214_a(RANK, 0);
        this.field_70180_af.func_187214_a(FACE_UP, false);
        this.field_70180_af.func_187214_a(BLACKJACK_CARD, false);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // If this round card belongs to a destroyed table, remove it.
        BlackjackDisplayCleanup.removeIfSourceMissing(this, this.sourceBlackjackTablePos);
    }

    public void setCard(@Nonnull CardSuit suit, @Nonnull CardRank rank) {
        this.setSuit(suit);
        this.setRank(rank);
    }

    public void setSuit(@Nonnull CardSuit suit) {
        this.field_70180_af.func_187227_b(SUIT, suit.ordinal());
    }

    @Nonnull
    public CardSuit getSuit() {
        CardSuit[] values = CardSuit.values();

        int ordinal = this.field_70180_af.func_187225_a(SUIT);

        // An out-of-range ordinal shows the first suit instead of throwing.
        if (ordinal < 0 || ordinal >= values.length) {
            ordinal = 0;
        }

        return values[ordinal];
    }

    public void setRank(@Nonnull CardRank rank) {
        this.field_70180_af.func_187227_b(RANK, rank.ordinal());
    }

    @Nonnull
    public CardRank getRank() {
        CardRank[] values = CardRank.values();

        int ordinal = this.field_70180_af.func_187225_a(RANK);

        // Same fallback as the suit: a bad ordinal gives the first rank.
        if (ordinal < 0 || ordinal >= values.length) {
            ordinal = 0;
        }

        return values[ordinal];
    }

    public void setFaceUp(boolean faceUp) {
        this.field_70180_af.func_187227_b(FACE_UP, faceUp);
    }

    public boolean isFaceUp() {
        return this.field_70180_af.func_187225_a(FACE_UP);
    }

    public void flip() {
        // Toggles from the synced value, so on the server the change reaches clients through
        // entity data sync.
        this.setFaceUp(!this.isFaceUp());
    }

    public void setSourceDeckPos(@Nonnull BlockPos sourceDeckPos) {
        // Stored as an immutable copy so later changes to a mutable argument cannot move the link.
        this.sourceDeckPos = sourceDeckPos.func_185334_h();
    }

    @Nullable
    public BlockPos getSourceDeckPos() {
        return this.sourceDeckPos;
    }

    /**
     * False whenever no deck is recorded, so cards without a deck never match any position.
     */
    public boolean belongsToDeck(@Nonnull BlockPos deckPos) {
        return this.sourceDeckPos != null
                && this.sourceDeckPos.equals(deckPos);
    }

    public void setBlackjackSource(@Nonnull BlockPos tablePos, boolean dealerCard, int slotIndex, int cardIndex) {
        // The position, the synced flag and the three indices are set in one call so they stay
        // consistent with each other.
        this.sourceBlackjackTablePos = tablePos.func_185334_h();

        this.field_70180_af.func_187227_b(BLACKJACK_CARD, true);

        this.blackjackDealerCard = dealerCard;
        this.blackjackSlotIndex = slotIndex;
        this.blackjackCardIndex = cardIndex;
    }

    @Nullable
    public BlockPos getSourceBlackjackTablePos() {
        return this.sourceBlackjackTablePos;
    }

    public boolean belongsToBlackjackTable(@Nonnull BlockPos tablePos) {
        return this.sourceBlackjackTablePos != null
                && this.sourceBlackjackTablePos.equals(tablePos);
    }

    public boolean isBlackjackCard() {
        return this.field_70180_af.func_187225_a(BLACKJACK_CARD);
    }

    public boolean isBlackjackDealerCard() {
        return this.blackjackDealerCard;
    }

    public int getBlackjackSlotIndex() {
        return this.blackjackSlotIndex;
    }

    public int getBlackjackCardIndex() {
        return this.blackjackCardIndex;
    }

    @Override
    protected void func_70037_a(@Nonnull CompoundNBT compound) {
        // A missing key reads as 0, the first enum value; a saved value out of range is ignored
        // and the current suit or rank is kept.
        int savedSuit = compound.func_74762_e("CardSuit");
        int savedRank = compound.func_74762_e("CardRank");

        CardSuit[] suits = CardSuit.values();
        CardRank[] ranks = CardRank.values();

        if (savedSuit >= 0 && savedSuit < suits.length) {
            this.setSuit(suits[savedSuit]);
        }

        if (savedRank >= 0 && savedRank < ranks.length) {
            this.setRank(ranks[savedRank]);
        }

        // A missing key reads as false, so old saves load face down.
        this.setFaceUp(compound.func_74767_n("FaceUp"));

        // The deck link is independent of the table link; either can be present without the other.
        if (compound.func_74764_b("SourceDeckPos")) {
            this.sourceDeckPos = BlockPos.func_218283_e(compound.func_74763_f("SourceDeckPos"));
        } else {
            this.sourceDeckPos = null;
        }

        // Blackjack details are read only when the table position exists, mirroring the save side,
        // which writes them only in that case.
        if (compound.func_74764_b("SourceBlackjackTablePos")) {
            this.sourceBlackjackTablePos = BlockPos.func_218283_e(compound.func_74763_f("SourceBlackjackTablePos"));
            this.field_70180_af.func_187227_b(BLACKJACK_CARD, true);

            this.blackjackDealerCard = compound.func_74767_n("BlackjackDealerCard");
            this.blackjackSlotIndex = compound.func_74762_e("BlackjackSlotIndex");
            this.blackjackCardIndex = compound.func_74762_e("BlackjackCardIndex");
        } else {
            this.sourceBlackjackTablePos = null;
            this.field_70180_af.func_187227_b(BLACKJACK_CARD, false);

            this.blackjackDealerCard = false;
            this.blackjackSlotIndex = -1;
            this.blackjackCardIndex = -1;
        }
    }

    @Override
    protected void func_213281_b(@Nonnull CompoundNBT compound) {
        // Saved from the getters, so an out-of-range stored ordinal is written back as 0.
        compound.func_74768_a("CardSuit", this.getSuit().ordinal());
        compound.func_74768_a("CardRank", this.getRank().ordinal());
        compound.func_74757_a("FaceUp", this.isFaceUp());

        if (this.sourceDeckPos != null) {
            compound.func_74772_a("SourceDeckPos", this.sourceDeckPos.func_218275_a());
        }

        // The dealer flag and indices are tied to the table position; a card with no table saves
        // none of them.
        if (this.sourceBlackjackTablePos != null) {
            compound.func_74772_a("SourceBlackjackTablePos", this.sourceBlackjackTablePos.func_218275_a());
            compound.func_74757_a("BlackjackDealerCard", this.blackjackDealerCard);
            compound.func_74768_a("BlackjackSlotIndex", this.blackjackSlotIndex);
            compound.func_74768_a("BlackjackCardIndex", this.blackjackCardIndex);
        }
    }

    @Nonnull
    @Override
    public IPacket<?> func_213297_N() {
        // Uses the Forge spawn packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
