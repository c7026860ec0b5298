// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Stand-in plumbing: finds the mods on the classpath (each META-INF/mods.toml names its mod ids;
 * the classes beside it are scanned for @Mod and @Mod.EventBusSubscriber), constructs them and
 * runs the loading events.
 */
public final class ModLoader {
    /** The integrated game is a client. */
    private static final Dist DIST = Dist.CLIENT;

    private static final List<FMLJavaModLoadingContext> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod once: construction, registry events, common, client and model setup. */
    public static void loadMods() {
        if (loaded) {
            throw new IllegalStateException("Mods are already loaded");
        }
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            // This stub finds mods by scanning every META-INF/mods.toml visible to this class
            // loader and loading the classes beside it by name. Forge locates mod files itself and
            // reads their annotations from scan data, without loading the classes.
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                List<String> classNames = null;
                for (String modId : readModIds(toml)) {
                    if (classNames == null) {
                        classNames = listClasses(toml);
                    }
                    constructMod(modId, classNames, loader);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.inEventOrder()) {
            postToMods(() -> new RegistryEvent.Register<>(registry));
        }
        // Here each mod gets this parallel setup event on the calling thread, one mod after
        // another, and its enqueued work runs right after that mod's post. Forge dispatches these
        // events to mods on worker threads and runs the enqueued work after every mod has had the
        // event.
        postToMods(FMLCommonSetupEvent::new);
        postToMods(FMLClientSetupEvent::new);
        postToMods(ModelRegistryEvent::new);
        System.out.println("mods loaded: " + MODS.stream().map(FMLJavaModLoadingContext::getModId).collect(Collectors.joining(", ")));
    }

    private static void postToMods(Supplier<? extends Event> factory) {
        for (FMLJavaModLoadingContext mod : MODS) {
            FMLJavaModLoadingContext.setActive(mod);
            try {
                Event event = factory.get();
                mod.getModEventBus().post(event);
                if (event instanceof ParallelDispatchEvent) {
                    ((ParallelDispatchEvent) event).runEnqueuedWork();
                }
            } finally {
                FMLJavaModLoadingContext.setActive(null);
            }
        }
    }

    private static void constructMod(String modId, List<String> classNames, ClassLoader loader) {
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classNames) {
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                if (modClass != null) {
                    throw new IllegalStateException("Two @Mod classes for " + modId + ": " + modClass.getName() + ", " + name);
                }
                modClass = type;
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().equals(modId) || subscriber.modid().isEmpty())
                && Arrays.asList(subscriber.value()).contains(DIST)) {
                subscribers.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("mods.toml names mod " + modId + " but no class is annotated @Mod(\"" + modId + "\")");
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        MODS.add(context);
        FMLJavaModLoadingContext.setActive(context);
        try {
            modClass.getDeclaredConstructor().newInstance();
            for (Class<?> type : subscribers) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS;
                bus.register(type);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("Failed to construct mod " + modId, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId + " (" + modClass.getName() + ")", e);
        } finally {
            FMLJavaModLoadingContext.setActive(null);
        }
        System.out.println("mod " + modId + ": constructed " + modClass.getName() + ", " + subscribers.size() + " event subscriber classes");
    }

    /** The modId of each [[mods]] table of a javafml mods.toml. */
    private static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        String modLoader = null;
        String table = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            String line;
            // Only blank lines, comments, table headers and single-line key = value pairs are
            // read, not the full TOML that Forge parses. Multi-line strings, inline tables and
            // quoted keys are not understood.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    table = line;
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = unquote(line.substring(eq + 1).trim());
                if (table.isEmpty() && key.equals("modLoader")) {
                    modLoader = value;
                } else if (table.equals("[[mods]]") && key.equals("modId")) {
                    ids.add(value);
                }
            }
        }
        if (!"javafml".equals(modLoader)) {
            System.out.println("skipping " + toml + ": modLoader is " + modLoader + ", not javafml");
            return Collections.emptyList();
        }
        return ids;
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
            int end = value.indexOf(value.charAt(0), 1);
            return end < 0 ? value.substring(1) : value.substring(1, end);
        }
        int comment = value.indexOf('#');
        return (comment < 0 ? value : value.substring(0, comment)).trim();
    }

    /** The names of the classes in the directory or jar that holds this mods.toml, sorted. */
    private static List<String> listClasses(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    addClassName(names, e.nextElement().getName());
                }
            }
        } else {
            Path root;
            try {
                root = Paths.get(toml.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile)
                    .forEach(path -> addClassName(names, root.relativize(path).toString().replace('\\', '/')));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static void addClassName(List<String> names, String entry) {
        if (entry.endsWith(".class") && !entry.endsWith("module-info.class") && !entry.endsWith("package-info.class")) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
