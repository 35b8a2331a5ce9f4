// Stand-in for Forge's transforming class loader (ModLauncher): loads the game child-first and applies its mixins.
package net.minecraftforge.bootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class GameClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    private static final List<String> GAME = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "tc4revival.",
            "thaumcraft.", "top.theillusivec4.", "solvedor.", "automagy.", "ttmodern.");
    private static final Object MIXIN_LOCK = new Object();
    private static volatile GameClassLoader first;
    private static int mixinState; // 0: not started, 1: bootstrapping (this thread: no transformer yet), 2: done
    private static Throwable mixinFailure;
    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();

    /** Also the constructor of -Djava.system.class.loader=net.minecraftforge.bootstrap.GameClassLoader. */
    public GameClassLoader(ClassLoader parent) {
        super("game", parent);
        synchronized (MIXIN_LOCK) {
            if (first == null) first = this;
        }
    }

    /** The game's loader: the system class loader when it is one, else the first one created (by launch). */
    static GameClassLoader current() {
        return ClassLoader.getSystemClassLoader() instanceof GameClassLoader game ? game : first;
    }

    public static boolean active() {
        return ClassLoader.getSystemClassLoader() instanceof GameClassLoader
                || Thread.currentThread().getContextClassLoader() instanceof GameClassLoader;
    }

    /** Runs mainClass.main(args) with mainClass and the whole game loaded through a GameClassLoader. */
    public static void launch(String mainClass, String[] args) throws Exception {
        ClassLoader loader = active() ? current() : new GameClassLoader(ClassLoader.getSystemClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Class.forName(mainClass, true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception cause) throw cause;
            if (e.getCause() instanceof Error cause) throw cause;
            throw e;
        }
    }

    static boolean isGame(String name) {
        return !name.startsWith("net.minecraftforge.bootstrap.") && GAME.stream().anyMatch(name::startsWith);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Unlike ClassLoader's default parent-first lookup, a game class is never taken from the
        // parent: this loader defines it itself from the bytes of the parent's resource, so each
        // game class exists once, in this loader.
        if (!isGame(name)) return super.loadClass(name, resolve);
        IMixinTransformer transformer = mixin();
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = define(name, transformer);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> define(String name, IMixinTransformer transformer) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        byte[] bytes = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        // Given no bytes, Mixin generates the classes it makes (copies of mixins' inner classes, ...).
        if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
        if (bytes == null) throw new ClassNotFoundException(name);
        String pkg = name.substring(0, Math.max(0, name.lastIndexOf('.')));
        if (getDefinedPackage(pkg) == null) {
            try {
                definePackage(pkg, null, null, null, null, null, null, null);
            } catch (IllegalArgumentException definedMeanwhile) {
            }
        }
        // With a null domain, as for classes Mixin generates from no resource,
        // ClassLoader.defineClass gives the class the loader's default protection domain.
        return defineClass(name, bytes, 0, bytes.length, url == null ? null : domain(url.toString(), path));
    }

    /** The domain of the jar or classes folder that holds the class. */
    private ProtectionDomain domain(String url, String path) {
        String at = url.startsWith("jar:") ? url.substring(4, url.lastIndexOf("!/")) : url.substring(0, url.length() - path.length());
        return domains.computeIfAbsent(at, l -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(l), (CodeSigner[]) null), null, this, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Bootstraps Mixin once; classes that bootstrapping itself requests are defined as they are. */
    private static IMixinTransformer mixin() {
        synchronized (MIXIN_LOCK) {
            if (mixinState == 0) {
                mixinState = 1;
                try {
                    bootMixin();
                } catch (Throwable t) {
                    mixinFailure = t;
                } finally {
                    mixinState = 2;
                }
            }
            if (mixinFailure != null) throw new IllegalStateException("Mixin bootstrap failed", mixinFailure);
            return mixinState == 2 ? StandInMixinService.transformer : null;
        }
    }

    private static void bootMixin() throws Exception {
        if (System.getProperty("mixin.service") == null) System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        for (URL url : Collections.list(GameClassLoader.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String config : configs == null ? new String[0] : configs.split(",")) {
                    if (!config.isBlank()) Mixins.addConfiguration(config.trim());
                }
            }
        }
        // Mixin applies DEFAULT-phase configs only once the environment has reached that phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandInMixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer to the service");
    }
}
