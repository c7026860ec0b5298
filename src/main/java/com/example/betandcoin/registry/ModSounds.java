/*
 * Declares the mod's four sound events in a deferred register under the "bet_and_coin" namespace.
 * For each one, the registry name and the ResourceLocation given to its SoundEvent are the same
 * id, such as "bet_and_coin:win". Code that plays a sound gets it through the RegistryObject, and
 * the value exists only after the sound registry event has run.
 */
package com.example.betandcoin.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModSounds {
    /**
     * No entry is registered until register attaches this to the mod event bus.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "bet_and_coin");

    /**
     * The registry name and the sound's own location must stay the same when either one is
     * renamed.
     */
    public static final RegistryObject<SoundEvent> LEVER_PULL = SOUNDS.register(
        "lever_pull",
        () -> new SoundEvent(new ResourceLocation("bet_and_coin", "lever_pull"))
    );

    public static final RegistryObject<SoundEvent> REEL_SPIN = SOUNDS.register(
        "reel_spin",
        () -> new SoundEvent(new ResourceLocation("bet_and_coin", "reel_spin"))
    );

    public static final RegistryObject<SoundEvent> WIN = SOUNDS.register(
        "win",
        () -> new SoundEvent(new ResourceLocation("bet_and_coin", "win"))
    );

    public static final RegistryObject<SoundEvent> BAR_NEON_POWER_STABILIZE = SOUNDS.register(
        "bar_neon_power_stabilize",
        () -> new SoundEvent(new ResourceLocation("bet_and_coin", "bar_neon_power_stabilize"))
    );

    private ModSounds() {
    }

    /**
     * Call with the mod event bus, before the sound registry event fires.
     */
    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }
}
