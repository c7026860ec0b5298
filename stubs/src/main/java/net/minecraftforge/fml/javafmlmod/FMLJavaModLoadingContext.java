// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** The context of the mod being loaded: its id and its own event bus. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;

    private final String modId;
    private final IEventBus modEventBus;

    /** Stand-in plumbing: made by ModLoader for each mod. */
    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
        this.modEventBus = new EventBus("mod bus of " + modId);
    }

    /** The context of the mod whose code is running (its constructor, its registry events ...). */
    public static FMLJavaModLoadingContext get() {
        if (active == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return active;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Stand-in plumbing. */
    public String getModId() {
        return modId;
    }

    /** Stand-in plumbing: makes the context active (null clears it). */
    public static void setActive(FMLJavaModLoadingContext context) {
        active = context;
    }

    /** Stand-in plumbing: the active context, or null. */
    public static FMLJavaModLoadingContext getActive() {
        return active;
    }
}
