// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.Event;

/** Tick events, posted on MinecraftForge.EVENT_BUS at the START and END of a tick. */
public class TickEvent extends Event {
    public enum Type {
        WORLD, PLAYER, CLIENT, SERVER, RENDER
    }

    public enum Phase {
        START, END
    }

    public final Type type;
    public final Dist side;
    public final Phase phase;

    public TickEvent(Type type, Dist side, Phase phase) {
        this.type = type;
        this.side = side;
        this.phase = phase;
    }

    /** Around each client tick. */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(Type.CLIENT, Dist.CLIENT, phase);
        }
    }
}
