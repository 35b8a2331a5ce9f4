// Stand-in for Forge's Mixin service (ModLauncher's): Mixin's host service and global properties for GameClassLoader.
package net.minecraftforge.bootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /** "SERVER" or "CLIENT"; read once, when Mixin bootstraps at the first game class loaded. */
    private static volatile String side = System.getProperty("forge.side", "SERVER");
    static volatile IMixinTransformer transformer;

    public static void setSide(String name) { side = name; }

    public StandInMixinService() throws ReflectiveOperationException {
        // MixinServiceAbstract.getSideName() is final and answers this field when it is set
        Field field = MixinServiceAbstract.class.getDeclaredField("sideName");
        field.setAccessible(true);
        field.set(this, side);
    }

    private static ClassLoader parent() { return StandInMixinService.class.getClassLoader(); }

    @Override public String getName() { return "ForgeStandIn"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return parent().getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new Slf4jLogger(name); }

    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
        super.offer(internal);
    }

    @Deprecated @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, GameClassLoader.current());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, parent());
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }
    /**
     * runTransformers is ignored here: the node is always read untransformed from the parent
     * loader's resource, although IClassBytecodeProvider asks for transformers to run when it is
     * true.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = parent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, flags);
            return node;
        }
    }

    /** Mixin's messages through SLF4J (Mixin's default adapter prints nothing). */
    static final class Slf4jLogger extends LoggerAdapterAbstract {
        private final org.slf4j.Logger log;

        Slf4jLogger(String name) { super(name); log = LoggerFactory.getLogger(name); }

        private static org.slf4j.event.Level of(Level level) {
            // SLF4J has no FATAL level, so FATAL is logged as ERROR; the other Mixin levels share
            // SLF4J's names.
            return org.slf4j.event.Level.valueOf(level == Level.FATAL ? "ERROR" : level.name());
        }

        @Override public String getType() { return "SLF4J"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
        @Override public void log(Level level, String message, Object... params) { log.atLevel(of(level)).log(message, params); }
        @Override public void log(Level level, String message, Throwable t) { log.atLevel(of(level)).setCause(t).log(message); }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }
    }

    /** Mixin's global properties (ModLauncher's blackboard): a plain map. */
    public static final class Properties implements IGlobalPropertyService {
        private final Map<IPropertyKey, Object> values = new ConcurrentHashMap<>();

        record Key(String name) implements IPropertyKey {}

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
        @Override public void setProperty(IPropertyKey key, Object value) {
            // ConcurrentHashMap takes no null values, so null removes the key; getProperty with a
            // fallback then gives the fallback for a key set to null as for one never set.
            if (value == null) values.remove(key); else values.put(key, value);
        }
        @Override public <T> T getProperty(IPropertyKey key, T fallback) { return values.containsKey(key) ? getProperty(key) : fallback; }
        @Override public String getPropertyString(IPropertyKey key, String fallback) {
            Object value = values.get(key);
            return value != null ? value.toString() : fallback;
        }
    }
}
