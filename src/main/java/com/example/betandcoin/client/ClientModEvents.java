/*
 * Registers the mod's client-side rendering on the mod event bus, only on the physical client.
 * During model registration it adds extra block models by path so renderers can fetch them by
 * ResourceLocation later, and it fills the bar-table clutter arrays as it goes. During client
 * setup it binds a renderer factory to each tile entity type and entity type, and queues
 * render-layer assignments for three blocks. The clutter arrays hold only nulls until
 * registerModels runs, so renderers must not read them before then.
 */
package com.example.betandcoin.client;

import com.example.betandcoin.client.renderer.BarNeonSignRenderer;
import com.example.betandcoin.client.renderer.BarTableClutterRenderer;
import com.example.betandcoin.client.renderer.BlackjackChipRenderer;
import com.example.betandcoin.client.renderer.BlackjackTableRenderer;
import com.example.betandcoin.client.renderer.CasinoFarkleTableRenderer;
import com.example.betandcoin.client.renderer.CasinoFountainRenderer;
import com.example.betandcoin.client.renderer.PlayingCardRenderer;
import com.example.betandcoin.client.renderer.ReceptionPodiumRenderer;
import com.example.betandcoin.client.renderer.RouletteTableRenderer;
import com.example.betandcoin.client.renderer.SlotMachineTileEntityRenderer;
import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.registry.ModEntityTypes;
import com.example.betandcoin.registry.ModTileEntities;
import com.example.betandcoin.tileentity.BarTableClutterTileEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "bet_and_coin", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents
{
    /**
     * Standalone models that no block state names directly; each is passed to addSpecialModel in
     * registerModels so it is loaded and baked.
     */
    public static final ResourceLocation SIGN_OFF_MODEL =
        new ResourceLocation("bet_and_coin", "block/slot_machine_sign_off");
    public static final ResourceLocation SIGN_ON_MODEL =
        new ResourceLocation("bet_and_coin", "block/slot_machine_sign_on");
    public static final ResourceLocation REEL_MODEL =
        new ResourceLocation("bet_and_coin", "block/slot_machine_reel");
    public static final ResourceLocation LEVER_MODEL =
        new ResourceLocation("bet_and_coin", "block/slot_machine_lever");
    public static final ResourceLocation BAR_NEON_SIGN_GLOW_MODEL =
        new ResourceLocation("bet_and_coin", "block/bar_neon_sign_glow");
    public static final ResourceLocation RECEPTION_PODIUM_GLOW_MODEL =
        new ResourceLocation("bet_and_coin", "block/reception_podium_glow");
    /**
     * Indexed by clutter variant, one slot per variant; entries stay null until registerModels
     * fills them.
     */
    public static final ResourceLocation[] BAR_TABLE_CLUTTER_MODELS = new ResourceLocation[BarTableClutterTileEntity.VARIANT_COUNT];
    public static final ResourceLocation[] BAR_TABLE_CLUTTER_OFF_MODELS = new ResourceLocation[BarTableClutterTileEntity.VARIANT_COUNT];
    /**
     * Only variants 2, 3, 4, 5 and 7 get a glass model, so every other index stays null and
     * callers must check before use.
     */
    public static final ResourceLocation[] BAR_TABLE_CLUTTER_GLASS_MODELS = new ResourceLocation[BarTableClutterTileEntity.VARIANT_COUNT];
    public static final ResourceLocation BAR_TABLE_CLUTTER_GLOW_MODEL =
        new ResourceLocation("bet_and_coin", "block/bar_table_clutter_glow");

    private ClientModEvents()
    {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event)
    {
        // The roulette table's model paths are declared by its renderer, with one extra model per
        // entry of its GLOW array.
        ModelLoader.addSpecialModel(RouletteTableRenderer.MAIN);
        ModelLoader.addSpecialModel(RouletteTableRenderer.FRAME_45);
        for (ResourceLocation glow : RouletteTableRenderer.GLOW)
        {
            ModelLoader.addSpecialModel(glow);
        }
        ModelLoader.addSpecialModel(SIGN_OFF_MODEL);
        ModelLoader.addSpecialModel(SIGN_ON_MODEL);
        ModelLoader.addSpecialModel(REEL_MODEL);
        ModelLoader.addSpecialModel(LEVER_MODEL);
        ModelLoader.addSpecialModel(BAR_NEON_SIGN_GLOW_MODEL);
        ModelLoader.addSpecialModel(RECEPTION_PODIUM_GLOW_MODEL);
        // Builds both paths for every variant, e.g. variant 3 gives block/bar_table_clutter_3 and
        // block/bar_table_clutter_3_off.
        for (int i = 0; i < BarTableClutterTileEntity.VARIANT_COUNT; i++)
        {
            BAR_TABLE_CLUTTER_MODELS[i] = new ResourceLocation("bet_and_coin", "block/bar_table_clutter_" + i);
            BAR_TABLE_CLUTTER_OFF_MODELS[i] = new ResourceLocation("bet_and_coin", "block/bar_table_clutter_" + i + "_off");
            ModelLoader.addSpecialModel(BAR_TABLE_CLUTTER_MODELS[i]);
            ModelLoader.addSpecialModel(BAR_TABLE_CLUTTER_OFF_MODELS[i]);
        }
        registerBarTableGlassModel(2);
        registerBarTableGlassModel(3);
        registerBarTableGlassModel(4);
        registerBarTableGlassModel(5);
        registerBarTableGlassModel(7);
        ModelLoader.addSpecialModel(BAR_TABLE_CLUTTER_GLOW_MODEL);
    }

    /**
     * Records and registers block/bar_table_clutter_<variant>_glass; variant must be below
     * VARIANT_COUNT or the array store throws.
     */
    private static void registerBarTableGlassModel(int variant)
    {
        ResourceLocation model = new ResourceLocation("bet_and_coin", "block/bar_table_clutter_" + variant + "_glass");
        BAR_TABLE_CLUTTER_GLASS_MODELS[variant] = model;
        ModelLoader.addSpecialModel(model);
    }

    /**
     * Renderer bindings run directly in the event, while the render-layer calls go through
     * enqueueWork so they run later on the main thread instead of the event's thread.
     */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event)
    {
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.ROULETTE_TABLE.get(), RouletteTableRenderer::new);
        // The three blocks that have glow models all get the same RenderType layer.
        event.enqueueWork(() -> RenderTypeLookup.setRenderLayer(ModBlocks.BAR_NEON_SIGN.get(), RenderType.func_228643_e_()));
        event.enqueueWork(() -> RenderTypeLookup.setRenderLayer(ModBlocks.RECEPTION_PODIUM.get(), RenderType.func_228643_e_()));
        event.enqueueWork(() -> RenderTypeLookup.setRenderLayer(ModBlocks.BAR_TABLE_CLUTTER.get(), RenderType.func_228643_e_()));
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.SLOT_MACHINE.get(), SlotMachineTileEntityRenderer::new);
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.BLACKJACK_TABLE.get(), BlackjackTableRenderer::new);
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.CASINO_FOUNTAIN.get(), CasinoFountainRenderer::new);
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.BAR_NEON_SIGN.get(), BarNeonSignRenderer::new);
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.RECEPTION_PODIUM.get(), ReceptionPodiumRenderer::new);
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.BAR_TABLE_CLUTTER.get(), BarTableClutterRenderer::new);
        ClientRegistry.bindTileEntityRenderer(ModTileEntities.CASINO_FARKLE_TABLE.get(), CasinoFarkleTableRenderer::new);
        // Entity renderers go through RenderingRegistry rather than ClientRegistry, one factory
        // per entity type.
        RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.PLAYING_CARD.get(), PlayingCardRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.BLACKJACK_CHIP.get(), BlackjackChipRenderer::new);
    }
}
