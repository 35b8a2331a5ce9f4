package solvedor.aura;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hostile spawning is prevented within sixty-four blocks of a
 * recently touched field.
 */
@Mod.EventBusSubscriber(modid = "gadomancy")
public class AuraSpawnProtection {
    /**
     * Weak keys let a level's fields go once the level itself is dropped.
     */
    protected static final Map<ServerLevel, Map<BlockPos, Long>> FIELDS = new WeakHashMap<>();

    /** Establishes or refreshes a field centered on the given point. */
    public static void touch(ServerLevel level, BlockPos origin) {
        FIELDS.computeIfAbsent(level, key -> new HashMap<>())
            .put(origin.m_7949_(), level.m_46467_());
    }

    /** Finds whether a position may not be spawned in, forgetting stale fields. */
    public static boolean protectedAt(ServerLevel level, Vec3 at) {
        Map<BlockPos, Long> fields = FIELDS.get(level);
        if (fields == null) return false;
        // A field lives only until game time crosses the next multiple of sixteen: touched at tick
        // 31, it is gone at 32. Stale fields are pruned only here.
        fields.values().removeIf(time -> time / 16 != level.m_46467_() / 16);
        // 4096 is 64 squared, measured to the block corner.
        return fields.keySet().stream().anyMatch(pos -> at.m_82531_(
            pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) <= 4096);
    }

    @SubscribeEvent
    public static void spawn(MobSpawnEvent.PositionCheck event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (event.getEntity().m_6095_().m_20674_() == MobCategory.MONSTER
            && protectedAt(level, event.getEntity().m_20182_())) {
            event.setResult(Event.Result.DENY);
        }
    }
}
