/*
 * Bootstraps the mod when the loader builds it: it fetches the mod event bus, hands that bus to
 * five registers in turn, and adds a common-setup listener that registers the network channel once
 * the loader fires that event.
 */
package com.example.betandcoin;

import com.example.betandcoin.network.ModNetwork;
import com.example.betandcoin.registry.ModBlocks;
import com.example.betandcoin.registry.ModEntityTypes;
import com.example.betandcoin.registry.ModItems;
import com.example.betandcoin.registry.ModSounds;
import com.example.betandcoin.registry.ModTileEntities;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: the game constructs it once and it hands the mod bus to each register.
 */
@Mod("bet_and_coin")
public final class BetAndCoin {
    public BetAndCoin() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModTileEntities.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModSounds.register(modEventBus);
        // Channel registration is deferred to the common-setup event instead of running here with
        // the registers.
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        ModNetwork.register();
    }
}
