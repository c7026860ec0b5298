// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Class registers its static {@link SubscribeEvent} methods, any other object its instance
     * ones. Each method is called for events of its parameter type, subclasses included.
     */
    void register(Object target);

    /** Adds a listener for the event type the consumer takes. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Stand-in plumbing: adds a listener for events of the given type (subclasses included). */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Calls every listener of the event's type in registration order; true if the event was canceled. */
    boolean post(Event event);
}
