// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game's bus (ticks, players, ...); mod lifecycle events go on each mod's own bus. */
    public static final IEventBus EVENT_BUS = new EventBus("forge bus");

    private MinecraftForge() {
    }
}
