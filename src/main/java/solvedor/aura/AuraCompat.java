/*
 * Acts on block entities from two optional mods through reflection, matched by class name so no
 * compile-time dependency is needed. One lowers a golem workbench's heat; the other runs an
 * infused crop's tick ten times. Reflective handles are resolved once per concrete class and
 * cached. An empty Optional caches a failed link, so the warning is logged once per class and
 * linking is not retried. Once linked, a reflective failure during a call is rethrown as
 * IllegalStateException.
 */
package solvedor.aura;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.LoggerFactory;

public class AuraCompat {
    /**
     * Keyed by concrete class. An empty value marks a class whose members could not be found.
     */
    protected static final Map<Class<?>, Optional<WorkbenchAccess>> WORKBENCHES = new HashMap<>();
    protected static final Map<Class<?>, Optional<Method>> CROPS = new HashMap<>();

    /**
     * Handles for the workbench's cycle and rules fields, the cycle's state getter and restore
     * method, the rules' heat threshold, the state's three components, and the state's three-int
     * constructor.
     */
    protected record WorkbenchAccess(
            Field cycle, Field rules, Method state, Method restore,
            Method threshold, Method heat, Method progress, Method idle,
            Constructor<?> stateConstructor) {
    }

    public static void coolWorkbench(ServerLevel level, BlockPos at) {
        BlockEntity tile = level.m_7702_(at);
        if (tile == null
                || !tile.getClass().getName().equals("automagy.content.GolemWorkbenchBlockEntity")) {
            return;
        }
        Optional<WorkbenchAccess> access =
                WORKBENCHES.computeIfAbsent(tile.getClass(), type -> {
                    try {
                        Field cycle = type.getDeclaredField("cycle"),
                                rules = type.getDeclaredField("rules");
                        cycle.setAccessible(true);
                        rules.setAccessible(true);
                        // The state type comes from the return type of state(), so the getters and
                        // constructor are looked up on whatever class the cycle reports.
                        Method state = cycle.getType().getMethod("state");
                        Class<?> stateType = state.getReturnType();
                        return Optional.of(new WorkbenchAccess(
                                cycle, rules, state,
                                cycle.getType().getMethod("restore", stateType),
                                rules.getType().getMethod("heatThreshold"),
                                stateType.getMethod("heat"),
                                stateType.getMethod("progress"),
                                stateType.getMethod("idleCoolingTicks"),
                                stateType.getConstructor(int.class, int.class, int.class)));
                    } catch (ReflectiveOperationException failure) {
                        LoggerFactory.getLogger("Gadomancy").warn(
                                "Cannot link optional Automagy aura cooling", failure);
                        return Optional.empty();
                    }
                });
        if (access.isEmpty()) {
            return;
        }
        try {
            WorkbenchAccess a = access.get();
            Object cycle = a.cycle.get(tile), state = a.state.invoke(cycle);
            int heat = (int) a.heat.invoke(state);
            // Acts only when heat is above the threshold. The rebuilt state keeps progress and
            // idle cooling ticks and lowers heat by 700; for example, heat 1000 over a threshold
            // of 800 becomes 300.
            if (heat > (int) a.threshold.invoke(a.rules.get(tile))) {
                // The constructor arguments are progress, heat and idle ticks, in the order
                // matching the int, int, int lookup.
                a.restore.invoke(cycle, a.stateConstructor.newInstance(
                        a.progress.invoke(state), heat - 700, a.idle.invoke(state)));
                tile.m_6596_();
            }
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Automagy aura cooling failed", failure);
        }
    }

    public static void growCrop(ServerLevel level, BlockPos at) {
        BlockEntity tile = level.m_7702_(at);
        if (tile == null || !tile.getClass().getName().equals("ttmodern.InfusedCropEntity")) {
            return;
        }
        // getMethod finds only a public tick method, including an inherited one.
        Optional<Method> access = CROPS.computeIfAbsent(tile.getClass(), type -> {
            try {
                return Optional.of(type.getMethod("tick"));
            } catch (NoSuchMethodException failure) {
                LoggerFactory.getLogger("Gadomancy").warn(
                        "Cannot link optional Thaumic Tinkerer crop growth", failure);
                return Optional.empty();
            }
        });
        if (access.isEmpty()) {
            return;
        }
        try {
            // Each call runs the crop's tick ten times in a row.
            for (int tick = 0; tick < 10; tick++) {
                access.get().invoke(tile);
            }
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Infused crop aura growth failed", failure);
        }
    }
}
