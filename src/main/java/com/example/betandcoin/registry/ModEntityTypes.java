/*
 * Declares the two entity types of the mod, playing cards and blackjack chips, in a deferred
 * register. Each builder sets a flat hitbox, a tracking range of 8 and an update interval of 3,
 * and builds with the entity's full namespaced id. Nothing is built until the entity registry
 * event fires after register has attached the register to the bus.
 */
package com.example.betandcoin.registry;

import com.example.betandcoin.entity.BlackjackChipEntity;
import com.example.betandcoin.entity.PlayingCardEntity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITIES, "bet_and_coin");

    /**
     * The hitbox is 0.75 wide and 0.05 high, thin enough for a card lying on a table.
     */
    public static final RegistryObject<EntityType<PlayingCardEntity>> PLAYING_CARD = ENTITY_TYPES.register(
        "playing_card",
        () -> EntityType.Builder.func_220322_a(PlayingCardEntity::new, EntityClassification.MISC)
            .func_220321_a(0.75F, 0.05F)
            .func_233606_a_(8)
            .func_233608_b_(3)
            .func_206830_a("bet_and_coin:playing_card")
    );

    /**
     * The hitbox is 0.5 wide and 0.125 high; the range and interval match the playing card.
     */
    public static final RegistryObject<EntityType<BlackjackChipEntity>> BLACKJACK_CHIP = ENTITY_TYPES.register(
        "blackjack_chip",
        () -> EntityType.Builder.func_220322_a(BlackjackChipEntity::new, EntityClassification.MISC)
            .func_220321_a(0.5F, 0.125F)
            .func_233606_a_(8)
            .func_233608_b_(3)
            .func_206830_a("bet_and_coin:blackjack_chip")
    );

    private ModEntityTypes() {
    }

    /**
     * Call with the mod event bus so these types are registered.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
