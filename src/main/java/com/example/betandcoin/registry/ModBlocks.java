/*
 * Declares every block of the mod in one deferred register under the "bet_and_coin" namespace.
 * Each entry is a supplier, so no block object is built until Forge fires the block registry
 * event, and other code reaches the built block through the RegistryObject's get. Every entry is
 * marked non-solid. Multi-block tables and the fountain come as a main block and a separate part
 * block; the part blocks also drop nothing. Three decorative blocks get their light level from
 * their own LIT block state property.
 */
package com.example.betandcoin.registry;

import com.example.betandcoin.block.BarNeonSignBlock;
import com.example.betandcoin.block.BarTableClutterBlock;
import com.example.betandcoin.block.BlackjackTableBlock;
import com.example.betandcoin.block.BlackjackTablePartBlock;
import com.example.betandcoin.block.CardDeckBlock;
import com.example.betandcoin.block.CasinoFarkleTableBlock;
import com.example.betandcoin.block.CasinoFarkleTablePartBlock;
import com.example.betandcoin.block.CasinoFountainBlock;
import com.example.betandcoin.block.CasinoFountainPartBlock;
import com.example.betandcoin.block.ReceptionPodiumBlock;
import com.example.betandcoin.block.RouletteTableBlock;
import com.example.betandcoin.block.RouletteTablePartBlock;
import com.example.betandcoin.block.SlotMachineBlock;
import com.example.betandcoin.block.VelvetBarrierBlock;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModBlocks {
    /**
     * The entries below become real registrations only after register has attached this to the mod
     * event bus.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "bet_and_coin");

    /**
     * Metal material and sound, hardness 3.5 and blast resistance 6.0; notSolid keeps the non-cube
     * model from hiding the faces of neighbouring blocks.
     */
    public static final RegistryObject<Block> SLOT_MACHINE = BLOCKS.register(
        "slot_machine",
        () -> new SlotMachineBlock(AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
            .func_200948_a(3.5F, 6.0F)
            .func_200947_a(SoundType.field_185852_e)
            .func_226896_b_())
    );

    /**
     * A single hardness value of 0.8 sets both hardness and resistance; the material and sound are
     * wood.
     */
    public static final RegistryObject<Block> CARD_DECK = BLOCKS.register(
        "card_deck",
        () -> new CardDeckBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200943_b(0.8F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_())
    );

    public static final RegistryObject<Block> BLACKJACK_TABLE = BLOCKS.register(
        "blackjack_table",
        () -> new BlackjackTableBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(2.5F, 6.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_())
    );

    /**
     * Same strength and sound as the main table, but noDrops means breaking a part block gives no
     * item; ModItems registers no item for any of the part blocks.
     */
    public static final RegistryObject<Block> BLACKJACK_TABLE_PART = BLOCKS.register(
        "blackjack_table_part",
        () -> new BlackjackTablePartBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(2.5F, 6.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_()
            .func_222380_e())
    );

    /**
     * Stone material and stone sound; the fountain part below copies these values.
     */
    public static final RegistryObject<Block> CASINO_FOUNTAIN = BLOCKS.register(
        "casino_fountain",
        () -> new CasinoFountainBlock(AbstractBlock.Properties.func_200945_a(Material.field_151576_e)
            .func_200948_a(3.0F, 6.0F)
            .func_200947_a(SoundType.field_185851_d)
            .func_226896_b_())
    );

    public static final RegistryObject<Block> CASINO_FOUNTAIN_PART = BLOCKS.register(
        "casino_fountain_part",
        () -> new CasinoFountainPartBlock(AbstractBlock.Properties.func_200945_a(Material.field_151576_e)
            .func_200948_a(3.0F, 6.0F)
            .func_200947_a(SoundType.field_185851_d)
            .func_226896_b_()
            .func_222380_e())
    );

    /**
     * The light level is worked out from each block state: 12 when LIT is true, 0 when it is
     * false.
     */
    public static final RegistryObject<Block> BAR_NEON_SIGN = BLOCKS.register(
        "bar_neon_sign",
        () -> new BarNeonSignBlock(AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
            .func_200948_a(1.5F, 3.0F)
            .func_200947_a(SoundType.field_185852_e)
            .func_226896_b_()
            .func_235838_a_(state -> state.func_177229_b(BarNeonSignBlock.LIT) ? 12 : 0))
    );

    /**
     * Glows at level 8 when LIT is true and gives no light otherwise.
     */
    public static final RegistryObject<Block> RECEPTION_PODIUM = BLOCKS.register(
        "reception_podium",
        () -> new ReceptionPodiumBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(1.5F, 3.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_()
            .func_235838_a_(state -> state.func_177229_b(ReceptionPodiumBlock.LIT) ? 8 : 0))
    );

    /**
     * Glows at level 10 when LIT is true; the one-value strength setting gives hardness and
     * resistance of 1.0.
     */
    public static final RegistryObject<Block> BAR_TABLE_CLUTTER = BLOCKS.register(
        "bar_table_clutter",
        () -> new BarTableClutterBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200943_b(1.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_()
            .func_235838_a_(state -> state.func_177229_b(BarTableClutterBlock.LIT) ? 10 : 0))
    );

    /**
     * Same wood settings as the blackjack table; its item in ModItems is a CasinoFarkleTableItem,
     * not a plain BlockItem.
     */
    public static final RegistryObject<Block> CASINO_FARKLE_TABLE = BLOCKS.register(
        "casino_farkle_table",
        () -> new CasinoFarkleTableBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(2.5F, 6.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_())
    );

    public static final RegistryObject<Block> CASINO_FARKLE_TABLE_PART = BLOCKS.register(
        "casino_farkle_table_part",
        () -> new CasinoFarkleTablePartBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(2.5F, 6.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_()
            .func_222380_e())
    );

    /**
     * Metal settings like the neon sign, but with no light level set.
     */
    public static final RegistryObject<Block> VELVET_BARRIER = BLOCKS.register(
        "velvet_barrier",
        () -> new VelvetBarrierBlock(AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
            .func_200948_a(1.5F, 3.0F)
            .func_200947_a(SoundType.field_185852_e)
            .func_226896_b_())
    );

    public static final RegistryObject<Block> ROULETTE_TABLE = BLOCKS.register(
        "roulette_table",
        () -> new RouletteTableBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(2.5F, 6.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_())
    );

    public static final RegistryObject<Block> ROULETTE_TABLE_PART = BLOCKS.register(
        "roulette_table_part",
        () -> new RouletteTablePartBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d)
            .func_200948_a(2.5F, 6.0F)
            .func_200947_a(SoundType.field_185848_a)
            .func_226896_b_()
            .func_222380_e())
    );

    private ModBlocks() {
    }

    /**
     * Must be called with the mod event bus before block registration runs, or none of these
     * blocks will exist.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
