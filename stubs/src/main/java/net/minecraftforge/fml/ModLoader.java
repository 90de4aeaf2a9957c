// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Loads the mods named in every META-INF/mods.toml on the classpath, once per process: constructs each
 * @Mod class with its own mod bus, registers its @Mod.EventBusSubscriber classes, then fires the mod-bus
 * lifecycle (registries, configs, common setup, attributes, creative tabs, and client setup when a
 * client runs). A later call binds the configs to the new game directory and, if a client now runs,
 * adds the client-only parts.
 */
public final class ModLoader {
    private static final String MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod";

    private static final class LoadedMod {
        final String modId;
        final FMLJavaModLoadingContext context;
        final List<Class<?>> clientOnlySubscribers = new ArrayList<>();

        LoadedMod(String modId, FMLJavaModLoadingContext context) {
            this.modId = modId;
            this.context = context;
        }
    }

    private static final List<LoadedMod> MODS = new ArrayList<>();
    private static boolean clientSetupDone;

    private ModLoader() {
    }

    /**
     * Forge fixes the side once per process; here every call resets FMLEnvironment.dist, so a
     * later call without a client sets it back to DEDICATED_SERVER even after client setup has
     * run.
     */
    public static synchronized void load(boolean withClient, Path gameDir) {
        FMLEnvironment.dist = withClient ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        boolean first = MODS.isEmpty();
        if (first) {
            construct();
            createRegistryObjects();
        } else if (withClient && !clientSetupDone) {
            for (LoadedMod mod : MODS) {
                activate(mod);
                for (Class<?> c : mod.clientOnlySubscribers) subscribe(mod, c);
                mod.clientOnlySubscribers.clear();
            }
        }
        loadConfigs(withClient, gameDir);
        if (first) {
            for (LoadedMod mod : MODS) {
                FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
                post(mod, setup);
                // Listeners run one mod after another on this thread, and each mod's queued work
                // runs right after its own post. Forge dispatches this event to mods in parallel
                // and runs the enqueued work afterwards on the main thread.
                int work = setup.runEnqueuedWork();
                HostLog.line("load", mod.modId + ": common setup, " + work + " queued task(s) run");
            }
            createAttributes();
            buildCreativeTabs();
            for (SimpleChannel ch : NetworkRegistry.getChannels()) {
                HostLog.line("load", "network channel " + ch.getName() + " (version " + ch.getVersion() + "): "
                        + ch.getMessageTypes().size() + " messages " + ch.getMessageTypes().stream().map(Class::getSimpleName).toList());
            }
        }
        if (withClient && !clientSetupDone) {
            clientSetup();
            clientSetupDone = true;
        }
    }

    private static void activate(LoadedMod mod) {
        FMLJavaModLoadingContext.install(mod.context);
        ModLoadingContext.get().setActiveNamespace(mod.modId);
    }

    private static void post(LoadedMod mod, Event event) {
        activate(mod);
        mod.context.getModEventBus().post(event);
    }

    // ---- discovery and construction ----

    private static void construct() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Map<String, Path> modRoots = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                for (String id : readModIds(url)) modRoots.put(id, Paths.get(url.toURI()).getParent().getParent());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Set<String> ids = modRoots.keySet();
        if (ids.isEmpty()) throw new IllegalStateException("No META-INF/mods.toml with a [[mods]] entry on the classpath");

        for (String modId : ids) {
            List<Class<?>> annotated = scanDirectory(modRoots.get(modId), loader);
            Class<?> modClass = annotated.stream().filter(c -> isModClass(c, modId)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No class annotated @Mod(\"" + modId + "\") found"));
            LoadedMod mod = new LoadedMod(modId, new FMLJavaModLoadingContext(modId, new EventBus(modId)));
            activate(mod);
            newInstance(modClass);
            HostLog.line("load", "mod " + modId + ": constructed " + modClass.getName());
            MODS.add(mod);
            for (Class<?> c : annotated) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null) continue;
                String owner = sub.modid().isEmpty() ? modId : sub.modid();
                if (!owner.equals(modId)) continue;
                if (Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                    subscribe(mod, c);
                } else {
                    // The class is kept so that a later load with a client can register it; in
                    // Forge a subscriber skipped for the side stays unregistered for the whole
                    // process.
                    mod.clientOnlySubscribers.add(c);
                    HostLog.line("load", "subscriber " + c.getSimpleName() + " skipped (" + Arrays.toString(sub.value()) + " only)");
                }
            }
        }
    }

    private static void subscribe(LoadedMod mod, Class<?> c) {
        Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
        activate(mod);
        sub.bus().bus().get().register(c);
        HostLog.line("load", "subscriber " + c.getSimpleName() + " on the " + sub.bus() + " bus");
    }

    private static boolean isModClass(Class<?> c, String modId) {
        Mod m = c.getAnnotation(Mod.class);
        return m != null && m.value().equals(modId);
    }

    private static void newInstance(Class<?> modClass) {
        try {
            Constructor<?> k = modClass.getDeclaredConstructor();
            k.setAccessible(true);
            k.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modClass.getName() + " needs a no-argument constructor", e);
        }
    }

    private static List<String> readModIds(URL url) throws IOException {
        Config toml;
        try (InputStream in = url.openStream()) {
            toml = TomlFormat.instance().createParser().parse(in);
        }
        List<String> ids = new ArrayList<>();
        Object mods = toml.get("mods");
        if (mods instanceof List<?> list) {
            for (Object o : list) {
                if (o instanceof Config c && c.get("modId") instanceof String id) ids.add(id);
            }
        }
        return ids;
    }

    private static List<Class<?>> scanDirectory(Path root, ClassLoader loader) {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Forge finds @Mod and subscriber classes from scan data without loading them.
                // Here each class file whose bytes contain the Mod descriptor is loaded, without
                // being initialized, and kept if it carries either annotation.
                if (!mentionsMod(Files.readAllBytes(p))) continue;
                String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                load(rel, loader, found);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static boolean mentionsMod(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).contains(MOD_DESCRIPTOR);
    }

    private static void load(String classFile, ClassLoader loader, List<Class<?>> into) {
        String name = classFile.substring(0, classFile.length() - ".class".length()).replace('/', '.');
        try {
            Class<?> c = Class.forName(name, false, loader);
            if (c.isAnnotationPresent(Mod.class) || c.isAnnotationPresent(Mod.EventBusSubscriber.class)) into.add(c);
        } catch (ClassNotFoundException | LinkageError e) {
            // not loadable here (e.g. a class of another side); it cannot carry a subscriber we need
        }
    }

    // ---- mod-bus lifecycle ----

    private static void createRegistryObjects() {
        for (IForgeRegistry<?> registry : ForgeRegistries.ORDER) {
            Set<ResourceLocation> before = new HashSet<>(registry.getKeys());
            for (LoadedMod mod : MODS) post(mod, new RegisterEvent(registry));
            List<ResourceLocation> added = registry.getKeys().stream().filter(k -> !before.contains(k)).sorted().toList();
            if (added.isEmpty()) continue;
            HostLog.line("load", "registry " + registry.getRegistryKey().m_135782_() + ": " + added.size() + " new"
                    + " " + added + ", " + registry.getKeys().size() + " in all");
        }
    }

    private static void loadConfigs(boolean withClient, Path gameDir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT && !withClient) continue;
            // Server configs are bound at load time under world/serverconfig in the game
            // directory, whereas Forge loads them per world when the server starts.
            Path dir = config.getType() == ModConfig.Type.SERVER ? gameDir.resolve("world").resolve("serverconfig") : gameDir.resolve("config");
            Path file = dir.resolve(config.getFileName());
            String label = gameDir.toAbsolutePath().relativize(file.toAbsolutePath()).toString().replace(File.separatorChar, '/');
            config.getSpec().bindFile(file, label);
        }
    }

    private static void createAttributes() {
        for (LoadedMod mod : MODS) {
            Set<EntityType<?>> before = new HashSet<>(EntityAttributeCreationEvent.ATTRIBUTES.keySet());
            post(mod, new EntityAttributeCreationEvent());
            for (EntityType<?> type : EntityAttributeCreationEvent.ATTRIBUTES.keySet()) {
                if (!before.contains(type)) {
                    HostLog.line("load", "attributes for " + ForgeRegistries.ENTITY_TYPES.getKey(type));
                }
            }
        }
    }

    private static void buildCreativeTabs() {
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            int before = BuildCreativeModeTabContentsEvent.CONTENTS.getOrDefault(tab, List.of()).size();
            for (LoadedMod mod : MODS) post(mod, new BuildCreativeModeTabContentsEvent(tab));
            List<Item> items = BuildCreativeModeTabContentsEvent.CONTENTS.getOrDefault(tab, List.of());
            for (Item item : items.subList(before, items.size())) {
                HostLog.line("load", "creative tab " + tab.m_135782_() + ": " + ForgeRegistries.ITEMS.getKey(item));
            }
        }
    }

    private static void clientSetup() {
        for (LoadedMod mod : MODS) {
            Set<EntityType<?>> before = new HashSet<>(EntityRenderersEvent.PROVIDERS.keySet());
            post(mod, new EntityRenderersEvent.RegisterRenderers());
            for (EntityType<?> type : EntityRenderersEvent.PROVIDERS.keySet()) {
                if (!before.contains(type)) HostLog.line("load", "entity renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(type));
            }
            Set<NamedGuiOverlay> overlaysBefore = new HashSet<>(GuiOverlayManager.getOverlays());
            post(mod, new RegisterGuiOverlaysEvent());
            for (NamedGuiOverlay o : GuiOverlayManager.getOverlays()) {
                if (!overlaysBefore.contains(o)) HostLog.line("load", "gui overlay " + o.id());
            }
        }
    }
}
