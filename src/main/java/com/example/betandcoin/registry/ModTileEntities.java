/*
 * Declares one deferred registry entry per tile entity type in the "bet_and_coin" namespace, each
 * supplier pairing a constructor with its block from ModBlocks. The suppliers run only after
 * register(IEventBus) attaches TILE_ENTITIES to an event bus and the registry fires, so the
 * ModBlocks entries they call get() on must already be registered by then. Some tile entity
 * constructors read their own type back through these public RegistryObject fields.
 */
package com.example.betandcoin.registry;

import com.example.betandcoin.tileentity.BarNeonSignTileEntity;
import com.example.betandcoin.tileentity.BarTableClutterTileEntity;
import com.example.betandcoin.tileentity.BlackjackTableTileEntity;
import com.example.betandcoin.tileentity.CardDeckTileEntity;
import com.example.betandcoin.tileentity.CasinoFarkleTableTileEntity;
import com.example.betandcoin.tileentity.CasinoFountainTileEntity;
import com.example.betandcoin.tileentity.ReceptionPodiumTileEntity;
import com.example.betandcoin.tileentity.RouletteTableTileEntity;
import com.example.betandcoin.tileentity.SlotMachineTileEntity;

import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModTileEntities {
    /**
     * Every entry below is added to this register; none of them reach the game registry until
     * register(IEventBus) attaches it.
     */
    public static final DeferredRegister<TileEntityType<?>> TILE_ENTITIES =
        DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, "bet_and_coin");

    public static final RegistryObject<TileEntityType<SlotMachineTileEntity>> SLOT_MACHINE = TILE_ENTITIES.register("slot_machine",
        () -> TileEntityType.Builder.func_223042_a(SlotMachineTileEntity::new, ModBlocks.SLOT_MACHINE.get()).func_206865_a(null));
    public static final RegistryObject<TileEntityType<CardDeckTileEntity>> CARD_DECK = TILE_ENTITIES.register("card_deck",
        () -> TileEntityType.Builder.func_223042_a(CardDeckTileEntity::new, ModBlocks.CARD_DECK.get()).func_206865_a(null));
    /**
     * The inner lambda passes this entry's own type into the constructor. The self-reference
     * compiles and works because that lambda is called only when a tile entity is created, after
     * the field has been assigned and the type registered.
     */
    public static final RegistryObject<TileEntityType<BlackjackTableTileEntity>> BLACKJACK_TABLE = TILE_ENTITIES.register("blackjack_table",
        () -> TileEntityType.Builder.func_223042_a(() -> new BlackjackTableTileEntity(ModTileEntities.BLACKJACK_TABLE.get()), ModBlocks.BLACKJACK_TABLE.get()).func_206865_a(null));
    /**
     * Same self-referencing pattern as BLACKJACK_TABLE, giving the fountain its type through the
     * constructor that takes a TileEntityType.
     */
    public static final RegistryObject<TileEntityType<CasinoFountainTileEntity>> CASINO_FOUNTAIN = TILE_ENTITIES.register("casino_fountain",
        () -> TileEntityType.Builder.func_223042_a(() -> new CasinoFountainTileEntity(ModTileEntities.CASINO_FOUNTAIN.get()), ModBlocks.CASINO_FOUNTAIN.get()).func_206865_a(null));
    public static final RegistryObject<TileEntityType<BarNeonSignTileEntity>> BAR_NEON_SIGN = TILE_ENTITIES.register("bar_neon_sign",
        () -> TileEntityType.Builder.func_223042_a(BarNeonSignTileEntity::new, ModBlocks.BAR_NEON_SIGN.get()).func_206865_a(null));
    public static final RegistryObject<TileEntityType<ReceptionPodiumTileEntity>> RECEPTION_PODIUM = TILE_ENTITIES.register("reception_podium",
        () -> TileEntityType.Builder.func_223042_a(ReceptionPodiumTileEntity::new, ModBlocks.RECEPTION_PODIUM.get()).func_206865_a(null));
    public static final RegistryObject<TileEntityType<BarTableClutterTileEntity>> BAR_TABLE_CLUTTER = TILE_ENTITIES.register("bar_table_clutter",
        () -> TileEntityType.Builder.func_223042_a(BarTableClutterTileEntity::new, ModBlocks.BAR_TABLE_CLUTTER.get()).func_206865_a(null));
    public static final RegistryObject<TileEntityType<CasinoFarkleTableTileEntity>> CASINO_FARKLE_TABLE = TILE_ENTITIES.register("casino_farkle_table",
        () -> TileEntityType.Builder.func_223042_a(CasinoFarkleTableTileEntity::new, ModBlocks.CASINO_FARKLE_TABLE.get()).func_206865_a(null));
    public static final RegistryObject<TileEntityType<RouletteTableTileEntity>> ROULETTE_TABLE = TILE_ENTITIES.register("roulette_table",
        () -> TileEntityType.Builder.func_223042_a(RouletteTableTileEntity::new, ModBlocks.ROULETTE_TABLE.get()).func_206865_a(null));

    private ModTileEntities() {
    }

    /**
     * Needs one call with the bus that fires registry events, before those events run. Without it
     * none of these types exist, and get() on any field fails.
     */
    public static void register(IEventBus eventBus) {
        TILE_ENTITIES.register(eventBus);
    }
}
