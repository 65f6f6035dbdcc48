// Stand-in (stubs/) for the mod loader and game start-up: written for this project, not the loader's or the game's code.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.tomlj.Toml;
import org.tomlj.TomlArray;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Boots the game once per process: finds each META-INF/neoforge.mods.toml on the classpath, and in
 * its classpath root the @Mod class of each mod id and the @EventBusSubscriber classes; registers
 * the subscribers on the mod bus, constructs the mods with it, then fires the registrations in the
 * order blocks, items, creative tabs; reads the lang files and the copper data maps, and builds
 * each tab's contents.
 */
public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Gson GSON = new Gson();
    private static IEventBus modBus;

    private ModLoader() {
    }

    /** Boots on the first call; the bus of the booted game after that. */
    public static synchronized IEventBus load() {
        if (modBus == null) {
            try {
                modBus = boot();
            } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
                throw new IllegalStateException("The mods could not be loaded", e);
            }
        }
        return modBus;
    }

    private static IEventBus boot() throws IOException, URISyntaxException, ReflectiveOperationException {
        IEventBus bus = BusBuilder.builder().build();
        CreativeModeTabs.bootstrap(BuiltInRegistries.CREATIVE_MODE_TAB);
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = classesUnder(root, loader);
            for (Class<?> subscriber : annotated(classes, EventBusSubscriber.class)) {
                bus.register(subscriber);
            }
            for (String modId : modIds(toml)) {
                namespaces.add(modId);
                Class<?> modClass = annotated(classes, Mod.class).stream()
                        .filter(c -> c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                        .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root));
                // Only a public constructor that takes just the bus is found; NeoForge also
                // accepts mod constructors that take a ModContainer or Dist as well, and those
                // fail here with NoSuchMethodException.
                modClass.getConstructor(IEventBus.class).newInstance(bus);
            }
        }
        // Only blocks, items and creative tabs get a RegisterEvent, where the game posts one for
        // every registry, so a DeferredRegister of any other registry stays unbound here.
        bus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        bus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        bus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
        for (String namespace : namespaces) {
            for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                Language.add(readJson(lang, new TypeToken<Map<String, String>>() {
                }));
            }
        }
        for (URL url : Collections.list(loader.getResources("data/neoforge/data_maps/block/oxidizables.json"))) {
            readBlockMap(url, "next_oxidation_stage", WeatheringCopper.NEXT_BY_BLOCK, WeatheringCopper.PREVIOUS_BY_BLOCK);
        }
        for (URL url : Collections.list(loader.getResources("data/neoforge/data_maps/block/waxables.json"))) {
            readBlockMap(url, "waxed", HoneycombItem.WAXABLES, HoneycombItem.WAX_OFF_BY_BLOCK);
        }
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            buildContents(bus, BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id), ResourceKey.create(Registries.CREATIVE_MODE_TAB, id));
        }
        return bus;
    }

    /** The tab's own items, then what the listeners of its BuildCreativeModeTabContentsEvent add. */
    private static void buildContents(IEventBus bus, CreativeModeTab tab, ResourceKey<CreativeModeTab> key) {
        List<ItemStack> items = tab.getDisplayItems();
        tab.getDisplayItemsGenerator().accept(new CreativeModeTab.ItemDisplayParameters(), items::add);
        bus.post(new BuildCreativeModeTabContentsEvent(key, items::add));
    }

    /** A block data map, {"values": {"ns:a": {field: "ns:b"}}}: a to b into forward, b to a into inverse. */
    private static void readBlockMap(URL url, String field, Map<Block, Block> forward, Map<Block, Block> inverse) throws IOException {
        Map<String, Map<String, Map<String, String>>> map = readJson(url, new TypeToken<>() {
        });
        // Each key is read as a plain block id; NeoForge data maps also allow #tag keys, a replace
        // flag and a remove list, and merge files by pack order, none of which is handled here, so
        // a later file simply overwrites earlier pairs.
        for (Map.Entry<String, Map<String, String>> entry : map.get("values").entrySet()) {
            Block from = block(entry.getKey(), url);
            Block to = block(entry.getValue().get(field), url);
            forward.put(from, to);
            inverse.put(to, from);
        }
    }

    private static Block block(String id, URL url) {
        Block block = id == null ? null : BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse(id));
        if (block == null) {
            throw new IllegalStateException("Unknown block " + id + " in " + url);
        }
        return block;
    }

    private static <T> T readJson(URL url, TypeToken<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    private static List<String> modIds(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            TomlArray mods = Toml.parse(in).getArray("mods");
            List<String> ids = new ArrayList<>();
            for (int i = 0; mods != null && i < mods.size(); i++) {
                ids.add(mods.getTable(i).getString("modId"));
            }
            return ids;
        }
    }

    /** The classes under a classpath root, loaded without being initialized. */
    private static List<Class<?>> classesUnder(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    private static List<Class<?>> annotated(List<Class<?>> classes, Class<? extends Annotation> annotation) {
        return classes.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }
}
