// Stand-in for the host mod's EldritchMazeSavedData: the maze plans (a layout published round its centre chunk,
// its rooms from the origin (centre - (size + 1) / 2) on), the boss each plan was given and the rooms built. The
// outer lands' plans are kept with the overworld's data; another dimension may register its own keeper.
package tc4revival.content;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class EldritchMazeSavedData extends SavedData {
    public record Plan(int originX, int originZ, EldritchMazeLayout layout) {
        boolean holds(int chunkX, int chunkZ) {
            return chunkX >= originX && chunkZ >= originZ && chunkX < originX + layout.width() && chunkZ < originZ + layout.height();
        }
    }

    private static final Map<ResourceKey<Level>, Function<ServerLevel, EldritchMazeSavedData>> PROVIDERS = new HashMap<>();
    private final Map<Long, Plan> plans = new LinkedHashMap<>();
    private final Map<Long, Integer> bosses = new LinkedHashMap<>();
    private final Set<Long> generated = new LinkedHashSet<>();
    private boolean readable = true;

    /** Gives a dimension its own maze data; the outer lands and a dimension already given are refused. */
    public static synchronized void registerDimension(ResourceKey<Level> dimension, Function<ServerLevel, EldritchMazeSavedData> provider) {
        if (dimension.equals(TCEldritch.OUTER_LANDS) || PROVIDERS.containsKey(dimension)) throw new IllegalArgumentException("Maze dimension " + dimension.m_135782_() + " is taken");
        PROVIDERS.put(dimension, provider);
    }

    public static synchronized boolean isMazeDimension(ResourceKey<Level> dimension) {
        return dimension.equals(TCEldritch.OUTER_LANDS) || PROVIDERS.containsKey(dimension);
    }

    public static EldritchMazeSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(EldritchMazeSavedData::load, EldritchMazeSavedData::new, "thaumcraft_eldritch_maze");
    }

    public static EldritchMazeSavedData get(ServerLevel level) {
        Function<ServerLevel, EldritchMazeSavedData> provider;
        synchronized (EldritchMazeSavedData.class) {
            provider = PROVIDERS.get(level.m_46472_());
        }
        return provider == null ? get(level.m_7654_()) : provider.apply(level);
    }

    /** False when part of the saved data could not be read (that part is left out). */
    public boolean readable() {
        return readable;
    }

    public Optional<Plan> plan(int centerX, int centerZ) {
        return Optional.ofNullable(plans.get(ChunkPos.m_45589_(centerX, centerZ)));
    }

    private Optional<Map.Entry<Long, Plan>> containing(int chunkX, int chunkZ) {
        return plans.entrySet().stream().filter(entry -> entry.getValue().holds(chunkX, chunkZ)).findFirst();
    }

    private static Plan planAt(int centerX, int centerZ, EldritchMazeLayout layout) {
        return new Plan(centerX - (layout.width() + 1) / 2, centerZ - (layout.height() + 1) / 2, layout);
    }

    /** Whether a maze of that size round that centre would share a room with a published one. */
    public boolean hasMazeInRange(int centerX, int centerZ, int width, int height) {
        int x = centerX - (width + 1) / 2, z = centerZ - (height + 1) / 2;
        return plans.values().stream().anyMatch(plan -> x < plan.originX() + plan.layout().width() && plan.originX() < x + width
            && z < plan.originZ() + plan.layout().height() && plan.originZ() < z + height);
    }

    public boolean publish(int centerX, int centerZ, EldritchMazeLayout layout) {
        if (hasMazeInRange(centerX, centerZ, layout.width(), layout.height())) return false;
        plans.put(ChunkPos.m_45589_(centerX, centerZ), planAt(centerX, centerZ, layout));
        m_77762_();
        return true;
    }

    public void assignBoss(int centerX, int centerZ, int boss) {
        bosses.put(ChunkPos.m_45589_(centerX, centerZ), boss);
        m_77762_();
    }

    /** A boss for a new maze: 0 the eldritch golem, 1 the warden, 2 the cultist portal, 3 the giant taintacle. */
    public int nextBoss(RandomSource random) {
        return random.m_188503_(4);
    }

    /** The boss of the maze holding that room. */
    public OptionalInt boss(int chunkX, int chunkZ) {
        return containing(chunkX, chunkZ).filter(entry -> bosses.containsKey(entry.getKey()))
            .map(entry -> OptionalInt.of(bosses.get(entry.getKey()))).orElse(OptionalInt.empty());
    }

    public Optional<EldritchMazeLayout.Cell> cell(int chunkX, int chunkZ) {
        return containing(chunkX, chunkZ).map(entry -> entry.getValue().layout()
            .cell(chunkX - entry.getValue().originX(), chunkZ - entry.getValue().originZ()));
    }

    public void markGenerated(int chunkX, int chunkZ) {
        generated.add(ChunkPos.m_45589_(chunkX, chunkZ));
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag plans = new ListTag(), bosses = new ListTag();
        this.plans.forEach((center, plan) -> {
            CompoundTag row = new CompoundTag();
            row.m_128356_("Center", center);
            row.m_128405_("Width", plan.layout().width());
            row.m_128405_("Height", plan.layout().height());
            row.m_128356_("Seed", plan.layout().seed());
            row.m_128385_("Cells", plan.layout().cells());
            plans.add(row);
        });
        this.bosses.forEach((center, boss) -> {
            CompoundTag row = new CompoundTag();
            row.m_128356_("Center", center);
            row.m_128405_("Boss", boss);
            bosses.add(row);
        });
        tag.m_128365_("Plans", plans);
        tag.m_128365_("Bosses", bosses);
        tag.m_128388_("Generated", generated.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    public static EldritchMazeSavedData load(CompoundTag tag) {
        EldritchMazeSavedData data = new EldritchMazeSavedData();
        for (Tag raw : tag.m_128437_("Plans", Tag.TAG_COMPOUND)) {
            CompoundTag row = (CompoundTag) raw;
            long center = row.m_128454_("Center");
            try {
                EldritchMazeLayout layout = EldritchMazeLayout.restore(row.m_128451_("Width"), row.m_128451_("Height"), row.m_128454_("Seed"), row.m_128465_("Cells"));
                data.plans.put(center, planAt(ChunkPos.m_45592_(center), ChunkPos.m_45602_(center), layout));
            } catch (IllegalArgumentException broken) {
                data.readable = false;
            }
        }
        for (Tag raw : tag.m_128437_("Bosses", Tag.TAG_COMPOUND)) {
            data.bosses.put(((CompoundTag) raw).m_128454_("Center"), ((CompoundTag) raw).m_128451_("Boss"));
        }
        for (long key : tag.m_128467_("Generated")) data.generated.add(key);
        return data;
    }
}
