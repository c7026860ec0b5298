// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.eventbus.api;

/** Base class of everything posted on an event bus. */
public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
