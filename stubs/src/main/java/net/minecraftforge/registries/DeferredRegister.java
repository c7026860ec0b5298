// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

/**
 * Entries of one registry and one mod, made by their suppliers when the registry's
 * RegistryEvent.Register reaches the mod bus.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;
    private boolean registeredOnBus;

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    /** Adds an entry named modId:name; the supplier runs during the registry event. */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegistryEvent.Register has been fired.");
        }
        ResourceLocation key = new ResourceLocation(modId, name);
        RegistryObject<I> object = RegistryObject.of(key, registry);
        for (RegistryObject<T> existing : entries.keySet()) {
            if (existing.getId().equals(key)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    /** Listens on the mod bus for this registry's event. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void register(IEventBus bus) {
        if (registeredOnBus) {
            throw new IllegalStateException("DeferredRegister for " + modId + " registered on a bus twice");
        }
        registeredOnBus = true;
        bus.addListener((Class) RegistryEvent.Register.class, event -> addEntries((RegistryEvent.Register<?>) event));
    }

    private void addEntries(RegistryEvent.Register<?> event) {
        if (event.getRegistry() != registry) {
            return;
        }
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : entries.entrySet()) {
            T value = entry.getValue().get();
            if (value == null) {
                throw new NullPointerException("Registry Object Supplier returned null for " + entry.getKey().getId());
            }
            if (!(value instanceof IForgeRegistryEntry)) {
                throw new IllegalArgumentException("Not a registry entry: " + value);
            }
            ((IForgeRegistryEntry<?>) value).setRegistryName(entry.getKey().getId());
            registry.register(value);
            entry.getKey().updateReference(registry);
        }
        // Prints a line to standard output for each matching registry event, which Forge's own
        // DeferredRegister does not do.
        System.out.println(modId + ": registered " + entries.size() + " entries in " + registry.getRegistryName());
    }
}
