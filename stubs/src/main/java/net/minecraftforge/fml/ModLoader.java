// Stand-in for Forge's mod loading: finds the mods and their subscribers in the mod's classes, constructs them,
// fills the registries and runs common setup.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** One annotated class found by the scan: its annotation's values by name (enum values as their names). */
    public record Found(String className, String annotation, Map<String, Object> values) {
    }

    private static final List<Found> FOUND = new ArrayList<>();
    private static final Map<String, IEventBus> BUSES = new LinkedHashMap<>();
    private static Dist side;
    private static Path root;

    public static synchronized void load(Dist dist) {
        if (side != null) return;
        side = dist;
        Stream.of(Blocks.class, Items.class, EntityType.class, MobEffects.class, Potions.class, Enchantments.class, Attributes.class).forEach(ModLoader::initialise);
        String mainMod = scan();
        List<Found> mods = new ArrayList<>(found("Lnet/minecraftforge/fml/common/Mod;"));
        // Mods are constructed in scan order with the main mod last (false sorts before true), not
        // in Forge's dependency order.
        mods.sort(Comparator.comparing(mod -> mod.values().get("value").equals(mainMod)));
        for (Found mod : mods) construct((String) mod.values().get("value"), mod.className(), mainMod);
        if (dist == Dist.CLIENT) ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        ForgeRegistries.all().forEach(registry -> postModBus(() -> new RegisterEvent(registry)));
        dispatch(FMLCommonSetupEvent::new);
    }

    /** Posts a new loading event to every mod's own bus, then runs the work each mod queued. */
    public static void dispatch(java.util.function.Supplier<? extends ParallelDispatchEvent> event) {
        List<ParallelDispatchEvent> posted = new ArrayList<>();
        // Each mod gets its event in turn on this thread, not in parallel as in Forge; all queued
        // work then runs here.
        postModBus(() -> {
            ParallelDispatchEvent one = event.get();
            posted.add(one);
            return one;
        });
        posted.forEach(ParallelDispatchEvent::runWork);
    }

    /** Posts a new event to every mod's own bus. */
    public static void postModBus(java.util.function.Supplier<Event> event) {
        BUSES.values().forEach(bus -> bus.post(event.get()));
    }

    /** The classes carrying the annotation (by its descriptor). */
    public static List<Found> found(String annotation) {
        return FOUND.stream().filter(found -> found.annotation().equals(annotation)).toList();
    }

    private static void construct(String modId, String className, String mainMod) {
        IEventBus bus = BusBuilder.builder();
        BUSES.put(modId, bus);
        ModList.get().ids.add(modId);
        FMLJavaModLoadingContext.get().setModEventBus(bus);
        ModLoadingContext.get().activeNamespace = modId;
        try {
            Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e.getCause() == null ? e : e.getCause());
        }
        for (Found subscriber : found("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
            String owner = (String) subscriber.values().getOrDefault("modid", "");
            if (!(owner.isEmpty() ? mainMod : owner).equals(modId)) continue;
            Object sides = subscriber.values().get("value");
            if (sides != null && !((List<?>) sides).contains(side.name())) continue;
            boolean modBus = "MOD".equals(subscriber.values().get("bus"));
            (modBus ? bus : MinecraftForge.EVENT_BUS).register(initialise(subscriber.className()));
        }
    }

    private static Class<?> initialise(Class<?> type) {
        return initialise(type.getName());
    }

    private static Class<?> initialise(String name) {
        try {
            return Class.forName(name, true, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the mod id from META-INF/mods.toml and the annotations of every class beside it. */
    private static String scan() {
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml");
            Config config;
            try (InputStream in = toml.openStream()) {
                config = new TomlParser().parse(in);
            }
            List<Config> mods = config.get("mods");
            root = toml.getProtocol().equals("jar") ? DataPacks.root(toml.toURI(), "/") : Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                    read(Files.readAllBytes(file));
                }
            }
            return mods.get(0).get("modId");
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod", e);
        }
    }

    /** The root of the mod's classes and resources (with the host's own data beside them). */
    public static Path root() {
        return root;
    }

    private static void read(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> values = new HashMap<>();
                FOUND.add(new Found(reader.getClassName().replace('/', '.'), descriptor, values));
                return new AnnotationVisitor(Opcodes.ASM9) {
                    public void visit(String name, Object value) { values.put(name, value); }
                    public void visitEnum(String name, String descriptor, String value) { values.put(name, value); }
                    public AnnotationVisitor visitArray(String name) {
                        List<Object> list = new ArrayList<>();
                        values.put(name, list);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            public void visit(String unused, Object value) { list.add(value); }
                            public void visitEnum(String unused, String descriptor, String value) { list.add(value); }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
