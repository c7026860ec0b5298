/*
 * Plays a looping GeckoLib animation and, on the server, consumes chip items dropped into a box
 * over the block. Every second call of func_73660_a it finds item entities in that box whose stack
 * is in the bet_and_coin:chips tag and removes each one. Each removal has a 10% chance to spawn
 * two of the same item with a small upward launch, particles and a sound. Payouts are flagged with
 * REWARD_MARKER in their persistent data, and the search filter skips flagged entities, so a
 * payout that lands in the box is not consumed again.
 */
package com.example.betandcoin.tileentity;

import com.example.betandcoin.registry.ModTileEntities;

import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class CasinoFountainTileEntity extends TileEntity implements IAnimatable, ITickableTileEntity {
    private static final String ANIMATION_CONTROLLER = "casino_fountain_controller";
    private static final String ANIMATION_IDLE = "card_bird_fly";

    /**
     * Item tag that decides which stacks count as chips.
     */
    private static final ResourceLocation CHIP_TAG_ID = new ResourceLocation("bet_and_coin", "chips");

    /**
     * The wish box is 2.9 blocks wide on X and Z, centred on the block, and runs from 0.15 to 0.70
     * above its base, so items must sit low in the basin.
     */
    private static final double WISH_HALF_WIDTH = 1.45D;
    private static final double WISH_MIN_Y = 0.15D;
    private static final double WISH_MAX_Y = 0.70D;
    /**
     * With a value of 2, the scan runs on every second call.
     */
    private static final int WISH_CHECK_INTERVAL = 2;
    /**
     * Rolled once per consumed item entity, not once per item in its stack.
     */
    private static final float WIN_CHANCE = 0.10F;
    private static final String REWARD_MARKER = "BetAndCoinCasinoFountainReward";

    private final AnimationFactory animationFactory = new AnimationFactory(this);
    private final Random random = new Random();

    /**
     * Not saved to NBT, so the two-call cadence restarts from 0 after a reload.
     */
    private int wishCheckTicker = 0;

    public CasinoFountainTileEntity() {
        this(ModTileEntities.CASINO_FOUNTAIN.get());
    }

    public CasinoFountainTileEntity(@Nonnull TileEntityType<?> tileEntityType) {
        super(tileEntityType);
    }

    @Nonnull
    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        // The box runs from 5 blocks either side of the block centre horizontally and from 0.5
        // below to 7.5 above the base, so the tall model is not culled early.
        return new AxisAlignedBB(
            field_174879_c.func_177958_n() - 4.5D,
            field_174879_c.func_177956_o() - 0.5D,
            field_174879_c.func_177952_p() - 4.5D,
            field_174879_c.func_177958_n() + 5.5D,
            field_174879_c.func_177956_o() + 7.5D,
            field_174879_c.func_177952_p() + 5.5D
        );
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        // Counts 1, 2, then resets to 0 and scans, so with an interval of 2 the scan runs on
        // alternate calls.
        ++wishCheckTicker;
        if (wishCheckTicker < WISH_CHECK_INTERVAL) {
            return;
        }

        wishCheckTicker = 0;
        checkWishItems();
    }

    private void checkWishItems() {
        // The entity search and payout spawning both need a ServerWorld.
        if (!(field_145850_b instanceof ServerWorld)) {
            return;
        }

        double centerX = field_174879_c.func_177958_n() + 0.5D;
        double centerZ = field_174879_c.func_177952_p() + 0.5D;
        double baseY = field_174879_c.func_177956_o();

        AxisAlignedBB wishArea = new AxisAlignedBB(
            centerX - WISH_HALF_WIDTH, baseY + WISH_MIN_Y, centerZ - WISH_HALF_WIDTH,
            centerX + WISH_HALF_WIDTH, baseY + WISH_MAX_Y, centerZ + WISH_HALF_WIDTH
        );

        // Payouts carry the reward marker so they are not consumed again
        List<ItemEntity> itemEntities = field_145850_b.func_175647_a(
            ItemEntity.class,
            wishArea,
            entity -> entity.func_70089_S() && !entity.getPersistentData().func_74767_n(REWARD_MARKER) && isValidWishChip(entity.func_92059_d())
        );
        if (itemEntities.isEmpty()) {
            return;
        }

        for (ItemEntity itemEntity : itemEntities) {
            // Re-checked because the list was built before this loop started removing entities.
            if (!itemEntity.func_70089_S()) {
                continue;
            }

            // The stack is copied and validated again before the entity is removed, so its item
            // type is still available for the payout.
            ItemStack offeredStack = itemEntity.func_92059_d().func_77946_l();
            if (!isValidWishChip(offeredStack)) {
                continue;
            }

            Item offeredItem = offeredStack.func_77973_b();
            // The whole entity is consumed at once: a stack of 16 chips gets one roll and pays at
            // most 2.
            itemEntity.func_70106_y();

            if (random.nextFloat() < WIN_CHANCE) {
                spawnWinningPayout(offeredItem);
            }
        }
    }

    private boolean isValidWishChip(@Nonnull ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }

        // The tag is looked up on every check, and a null tag makes every stack invalid.
        ITag<Item> chipTag = ItemTags.func_199903_a().func_199910_a(CHIP_TAG_ID);
        return chipTag != null && chipTag.func_230235_a_(stack.func_77973_b());
    }

    private void spawnWinningPayout(@Nonnull Item chipItem) {
        if (!(field_145850_b instanceof ServerWorld)) {
            return;
        }

        ServerWorld serverWorld = (ServerWorld)field_145850_b;
        double x = field_174879_c.func_177958_n() + 0.5D;
        double y = field_174879_c.func_177956_o() + 0.31D;
        double z = field_174879_c.func_177952_p() + 0.5D;

        // Always two of the offered chip type, whatever the size of the consumed stack.
        ItemStack payoutStack = new ItemStack(chipItem, 2);
        ItemEntity payout = new ItemEntity(serverWorld, x, y, z, payoutStack);
        payout.getPersistentData().func_74757_a(REWARD_MARKER, true);

        // Horizontal drift is in [-0.04, 0.04) on each axis, with a fixed upward speed of 0.38.
        double horizontalX = (random.nextDouble() - 0.5D) * 0.08D;
        double horizontalZ = (random.nextDouble() - 0.5D) * 0.08D;
        payout.func_213293_j(horizontalX, 0.38D, horizontalZ);
        payout.func_174867_a(10);

        serverWorld.func_217376_c(payout);
        serverWorld.func_195598_a(ParticleTypes.field_218422_X, x, field_174879_c.func_177956_o() + 0.40D, z, 12, 0.28D, 0.05D, 0.28D, 0.05D);
        serverWorld.func_195598_a(ParticleTypes.field_197612_e, x, field_174879_c.func_177956_o() + 0.32D, z, 8, 0.22D, 0.06D, 0.22D, 0.02D);
        serverWorld.func_184133_a(null, field_174879_c, SoundEvents.field_187547_bF, SoundCategory.BLOCKS, 0.75F, 1.15F);
    }

    private <E extends IAnimatable> PlayState animationPredicate(@Nonnull AnimationEvent<E> event) {
        // The same looping animation is set on every call and never stopped.
        event.getController().setAnimation(new AnimationBuilder().addAnimation(ANIMATION_IDLE, true));
        return PlayState.CONTINUE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void registerControllers(@Nonnull AnimationData animationData) {
        // A transition length of 0 starts the loop without blending.
        animationData.addAnimationController(new AnimationController(this, ANIMATION_CONTROLLER, 0F, this::animationPredicate));
    }

    @Nonnull
    @Override
    public AnimationFactory getFactory() {
        // Returns the same factory instance that was created with this entity on every call.
        return animationFactory;
    }
}
