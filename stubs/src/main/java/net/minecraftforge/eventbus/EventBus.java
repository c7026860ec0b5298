// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The stand-in's event bus: listeners are called in registration order, by event type. */
public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        Method[] methods = type.getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName).thenComparing(Method::toGenericString));
        int found = 0;
        for (Method method : methods) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isClass && !isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method
                    + " to be static because register() was called with a class type");
            }
            if (!isClass && isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method
                    + " to NOT be static because register() was called with an instance");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method
                    + " has @SubscribeEvent annotation, but takes " + params.length
                    + " arguments; it must take exactly one argument, a subtype of Event");
            }
            method.setAccessible(true);
            Object owner = isStatic ? null : target;
            listeners.add(new Listener(params[0], event -> invoke(method, owner, event), method.toString()));
            found++;
        }
        if (found == 0) {
            throw new IllegalArgumentException(type.getName() + " has no @SubscribeEvent methods, but register was called anyway");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge reads the event type from a lambda without calling it. This stub can only read the
        // type from an ordinary class's Consumer type argument. For a lambda it calls the listener
        // with each new event class and records whether the call fit.
        Class<?> type = resolveEventType(consumer.getClass());
        if (type != null) {
            addListener((Class<T>) type, consumer);
        } else {
            listeners.add(new Listener(null, (Consumer<Event>) consumer, consumer.toString()));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(eventType, (Consumer<Event>) consumer, consumer.toString()));
    }

    @Override
    public boolean post(Event event) {
        // Every listener sees the event, in the order it was added. Forge instead orders listeners
        // by EventPriority and does not pass a canceled event to listeners that did not ask for
        // canceled events.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.offer(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    @Override
    public String toString() {
        return name;
    }

    private static void invoke(Method method, Object owner, Event event) {
        try {
            method.invoke(owner, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Consumer type argument of an ordinary class, or null (lambdas and method references erase it). */
    private static Class<?> resolveEventType(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type itf : c.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType && ((ParameterizedType) itf).getRawType() == Consumer.class) {
                    Type arg = ((ParameterizedType) itf).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return null;
    }

    private static final class Listener {
        private final Class<?> eventType;
        private final Consumer<Event> consumer;
        private final String description;
        /** For a lambda listener (type unknown): which event classes it takes, learned on first post. */
        private final Map<Class<?>, Boolean> accepts = new HashMap<>();

        Listener(Class<?> eventType, Consumer<Event> consumer, String description) {
            this.eventType = eventType;
            this.consumer = consumer;
            this.description = description;
        }

        void offer(Event event) {
            if (eventType != null) {
                if (eventType.isInstance(event)) {
                    consumer.accept(event);
                }
                return;
            }
            Boolean known = accepts.get(event.getClass());
            if (known == null) {
                accepts.put(event.getClass(), invokeProbing(event));
            } else if (known) {
                consumer.accept(event);
            }
        }

        /**
         * Java keeps no type argument for a lambda, so the event is handed over and a
         * ClassCastException thrown by the lambda's own argument cast (the cast frame is hidden, so
         * the top frame is this method) means the lambda takes another event type. A cast failing
         * inside the listener's body is rethrown.
         */
        private boolean invokeProbing(Event event) {
            try {
                consumer.accept(event);
                return true;
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                int top = trace.length > 0 && trace[0].getClassName().contains("$$Lambda") ? 1 : 0;
                if (trace.length > top && trace[top].getClassName().equals(Listener.class.getName())
                    && trace[top].getMethodName().equals("invokeProbing")) {
                    return false;
                }
                throw e;
            }
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
