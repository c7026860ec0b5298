/*
 * Declares the mod's items in one deferred register: block items for most of the blocks in
 * ModBlocks, two chip items and a test item. Each supplier calls get on a ModBlocks entry, so
 * blocks must be registered before items are. Entries with a group setting show in the
 * BET_AND_COIN creative tab. The setting after it caps the stack size. Card deck and the test item
 * set no group, so they do not appear in that tab.
 */
package com.example.betandcoin.registry;

import com.example.betandcoin.item.CasinoFarkleTableItem;
import com.example.betandcoin.item.PlayingCardTestItem;

import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModItems {
    /**
     * Uses the same "bet_and_coin" namespace as the blocks, so each BlockItem shares its block's
     * id.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "bet_and_coin");

    public static final RegistryObject<Item> SLOT_MACHINE = ITEMS.register(
        "slot_machine",
        () -> new BlockItem(ModBlocks.SLOT_MACHINE.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN))
    );

    /**
     * Sets only a stack size of 64 and no creative tab.
     */
    public static final RegistryObject<Item> CARD_DECK = ITEMS.register(
        "card_deck",
        () -> new BlockItem(ModBlocks.CARD_DECK.get(), new Item.Properties().func_200917_a(64))
    );

    /**
     * The maximum stack size of 1 means each table is carried and placed one at a time.
     */
    public static final RegistryObject<Item> BLACKJACK_TABLE = ITEMS.register(
        "blackjack_table",
        () -> new BlockItem(ModBlocks.BLACKJACK_TABLE.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(1))
    );

    public static final RegistryObject<Item> CASINO_FOUNTAIN = ITEMS.register(
        "casino_fountain",
        () -> new BlockItem(ModBlocks.CASINO_FOUNTAIN.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(1))
    );

    public static final RegistryObject<Item> BAR_NEON_SIGN = ITEMS.register(
        "bar_neon_sign",
        () -> new BlockItem(ModBlocks.BAR_NEON_SIGN.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(16))
    );

    public static final RegistryObject<Item> RECEPTION_PODIUM = ITEMS.register(
        "reception_podium",
        () -> new BlockItem(ModBlocks.RECEPTION_PODIUM.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(16))
    );

    /**
     * A plain Item with no behaviour of its own. ModItemGroups uses it as the tab icon.
     */
    public static final RegistryObject<Item> CHIP_5 = ITEMS.register(
        "chip_5",
        () -> new Item(new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(64))
    );

    public static final RegistryObject<Item> CHIP_20 = ITEMS.register(
        "chip_20",
        () -> new Item(new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(64))
    );

    /**
     * Stacks to 1 and is left out of the creative tab.
     */
    public static final RegistryObject<Item> PLAYING_CARD_TEST = ITEMS.register(
        "playing_card_test",
        () -> new PlayingCardTestItem(new Item.Properties().func_200917_a(1))
    );

    public static final RegistryObject<Item> BAR_TABLE_CLUTTER = ITEMS.register(
        "bar_table_clutter",
        () -> new BlockItem(ModBlocks.BAR_TABLE_CLUTTER.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(1))
    );

    /**
     * Uses the custom item class for the farkle table, unlike the other tables.
     */
    public static final RegistryObject<Item> CASINO_FARKLE_TABLE = ITEMS.register(
        "casino_farkle_table",
        () -> new CasinoFarkleTableItem(ModBlocks.CASINO_FARKLE_TABLE.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(1))
    );

    public static final RegistryObject<Item> VELVET_BARRIER = ITEMS.register(
        "velvet_barrier",
        () -> new BlockItem(ModBlocks.VELVET_BARRIER.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(64))
    );

    public static final RegistryObject<Item> ROULETTE_TABLE = ITEMS.register(
        "roulette_table",
        () -> new BlockItem(ModBlocks.ROULETTE_TABLE.get(), new Item.Properties().func_200916_a(ModItemGroups.BET_AND_COIN).func_200917_a(1))
    );

    private ModItems() {
    }

    /**
     * Call with the mod event bus; the suppliers above then run during the item registry event.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
