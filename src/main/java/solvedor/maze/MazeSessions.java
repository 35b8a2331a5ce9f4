/*
 * Runs each player's trip through a generated maze in the DIMENSION level, keeping its state in
 * MazeSessionsData. begin picks a free spot and a layout, then records a session through create.
 * tick builds that maze one room per step with buildOne, and once no room is left, enter moves the
 * owner in and removes the portal they used. Bosses recorded by joined are polled by tick until
 * none remain, and then openExit places the way out. close only marks a session; tick then clears
 * it room by room through cleanup, which drops the session last, so its owner cannot begin again
 * until then.
 */
package solvedor.maze;

import com.mojang.logging.LogUtils;

import solvedor.Gadomancy;
import solvedor.aura.AuraEffectsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.EldritchMazeLayout;
import tc4revival.content.EldritchMazePlacer;
import tc4revival.content.EldritchMazeSavedData;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCEntities;

import thaumcraft.api.ThaumcraftApiHelper;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class MazeSessions {
    /**
     * All sessions live in this one level; the tick and entity handlers return at once for any
     * other level.
     */
    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse("gadomancy:outer_lands"));

    public static void register() {
        // The lambda reads the mazes field each time it runs instead of holding one object, which
        // matters because cleanup replaces that field.
        EldritchMazeSavedData.registerDimension(DIMENSION, h -> MazeSessionsData.get(h).mazes);
    }

    /**
     * On success only the session exists; nothing is built yet, and the player is moved later by
     * enter once tick has built every room.
     */
    public static boolean begin(ServerPlayer player, BlockPos portal) {
        ServerLevel level = player.f_8924_.m_129880_(DIMENSION);
        if (level == null || player.m_9236_().m_46472_().equals(DIMENSION)) return false;
        MazeSessionsData data = MazeSessionsData.get(level);
        int max = AuraEffectsConfig.MAX_MAZES.get();
        // A closed session still blocks its owner until cleanup removes it. A negative MAX_MAZES
        // means no limit; with a limit of 2 and two open sessions, a third is refused.
        if (data.sessions.containsKey(player.m_20148_()) || max >= 0 && data.sessions.values().stream().filter(s -> !s.closed).count() >= max) return false;
        int width = 17 + level.f_46441_.m_188503_(2) * 2;
        int height = 17 + level.f_46441_.m_188503_(2) * 2;
        EldritchMazeLayout layout = EldritchMazeLayout.generate(width, height, level.f_46441_.m_188505_());
        int x = data.nextCenter;
        while (data.mazes.hasMazeInRange(x, 29, width, height)) x++;
        if (x > 1800000) return false;
        var s = create(data, player.m_20148_(), player.m_9236_().m_46472_(), player.m_20182_(), portal, x, 29, layout);
        data.mazes.assignBoss(x, 29, data.mazes.nextBoss(level.f_46441_));
        // The next search starts one past this maze: centre 100 with width 17 gives 118.
        data.nextCenter = x + width + 1;
        data.m_77762_();
        player.m_287199_(200);
        return s != null;
    }

    /**
     * Throws IllegalArgumentException when the owner already has a session or mazes.publish
     * returns false. The session keeps where to send the player back and which portal block enter
     * must still find and then remove.
     */
    public static MazeSessionsData.Session create(MazeSessionsData data, UUID owner, ResourceKey<Level> origin, Vec3 position, BlockPos source, int cx, int cz, EldritchMazeLayout layout) {
        if (data.sessions.containsKey(owner) || !data.mazes.publish(cx, cz, layout)) throw new IllegalArgumentException("Duplicate maze session");
        var s = new MazeSessionsData.Session();
        s.owner = owner;
        s.origin = origin;
        s.originPos = position;
        s.sourcePortal = source.m_7949_();
        s.centerX = cx;
        s.centerZ = cz;
        data.sessions.put(owner, s);
        data.m_77762_();
        return s;
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level) || !level.m_46472_().equals(DIMENSION)) return;
        MazeSessionsData data = MazeSessionsData.get(level);
        // At most one room is built or cleaned up per tick.
        boolean built = false;
        // Loops over a copy because cleanup removes finished sessions from the map.
        for (var s : new ArrayList<>(data.sessions.values())) {
            var player = level.m_7654_().m_6846_().m_11259_(s.owner);
            if (s.closed) {
                // Teardown runs even with the owner offline, one room per fourth game tick and
                // only if no other session used this tick's step; 361 filled cells in a 19 by 19
                // maze take about 1444 ticks.
                if (!built && level.m_46467_() % 4 == 0) {
                    cleanup(level, data, s);
                    built = true;
                }
                continue;
            }
            // Open sessions stall while their owner is offline.
            if (player == null) continue;
            if (s.entered && !player.m_9236_().m_46472_().equals(DIMENSION)) {
                close(player, false);
            } else if (!s.entered && !built) {
                buildOne(level, data, s);
                built = true;
            } else if (s.entered && s.bossSeen && !s.exitOpened && (level.m_46467_() & 15) == 0) {
                boolean changed = false;
                for (var entry : new ArrayList<>(s.bosses.entrySet())) {
                    // A boss that the UUID lookup cannot find keeps its entry, so the exit stays
                    // shut while it remains.
                    level.m_46745_(entry.getValue());
                    var boss = level.m_8791_(entry.getKey());
                    if (boss == null) continue;
                    if (boss.m_213877_() || boss instanceof LivingEntity living && !living.m_6084_()) {
                        s.bosses.remove(entry.getKey());
                        changed = true;
                    } else if (!entry.getValue().equals(boss.m_20183_())) {
                        s.bosses.put(entry.getKey(), boss.m_20183_());
                        changed = true;
                    }
                }
                if (s.bosses.isEmpty()) openExit(level, s);
                if (changed) data.m_77762_();
            }
        }
        // Players in the dimension without a session are sent to the overworld spawn.
        for (var player : List.copyOf(level.m_6907_())) if (!data.sessions.containsKey(player.m_20148_()) && !player.m_19880_().contains("gadomancy_maze_test")) {
            ServerLevel origin = level.m_7654_().m_129783_();
            BlockPos p = origin.m_220360_();
            // Y comes from the MOTION_BLOCKING heightmap at the spawn column; x and z get .5 added
            // to land mid-block.
            player.m_8999_(origin, p.m_123341_() + .5, origin.m_6924_(Heightmap.Types.MOTION_BLOCKING, p.m_123341_(), p.m_123343_()), p.m_123343_() + .5, player.m_146908_(), player.m_146909_());
        }
    }

    /**
     * Places at most one room per call and then returns, stepping s.buildIndex row by row: width
     * 17 and index 40 give cell x 6, z 2. Throws if no plan is stored at the session's centre.
     */
    public static void buildOne(ServerLevel level, MazeSessionsData data, MazeSessionsData.Session s) {
        EldritchMazeSavedData.Plan plan = data.mazes.plan(s.centerX, s.centerZ).orElseThrow();
        EldritchMazeLayout layout = plan.layout();
        while (s.buildIndex < layout.width() * layout.height()) {
            int i = s.buildIndex++;
            int x = i % layout.width();
            int z = i / layout.width();
            EldritchMazeLayout.Cell cell = layout.cell(x, z);
            // Empty cells cost no step; the loop goes straight on to the next index in the same
            // call.
            if (cell.packed() == 0) continue;
            int cx = plan.originX() + x;
            int cz = plan.originZ() + z;
            try {
                EldritchMazePlacer.generate(level, cx, cz, cell);
                // In a feature 1 cell, portal, cap, obelisk and segment blocks in the chunk's
                // middle column from y 52 to 59 are cleared; openExit builds those same blocks in
                // that in-chunk column.
                if (cell.feature() == 1) for (int y = 52; y <= 59; y++) {
                    BlockPos pos = new BlockPos(cx * 16 + 8, y, cz * 16 + 8);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60713_(TCEldritch.PORTAL.get()) || state.m_60713_(TCEldritch.CAP.get()) || state.m_60713_(TCEldritch.OBELISK.get()) || state.m_60713_(TCEldritch.OBELISK_SEGMENT.get()))
                        level.m_7471_(pos, false);
                }
                data.mazes.markGenerated(cx, cz);
                data.m_77762_();
            } catch (RuntimeException error) {
                // Stepping back makes the next call retry this cell; markGenerated is skipped and
                // the session stays open.
                s.buildIndex--;
                data.m_77762_();
                LogUtils.getLogger().error("Gadomancy maze room failed; retaining session for retry", error);
            }
            return;
        }
        var player = level.m_7654_().m_6846_().m_11259_(s.owner);
        if (player != null) enter(level, data, s, player);
    }

    public static boolean enter(ServerLevel level, MazeSessionsData data, MazeSessionsData.Session s, ServerPlayer player) {
        var source = level.m_7654_().m_129880_(s.origin);
        EldritchMazeSavedData.Plan plan = data.mazes.plan(s.centerX, s.centerZ).orElseThrow();
        if (!player.m_20148_().equals(s.owner) || s.entered || s.closed || s.buildIndex < plan.layout().width() * plan.layout().height()) return false;
        // If the origin level is gone, the player has left it, or the source portal block is
        // missing, the session is closed instead, with buildIndex reset so cleanup starts at the
        // first cell.
        if (source == null || !player.m_9236_().m_46472_().equals(s.origin) || !source.m_8055_(s.sourcePortal).m_60713_(Gadomancy.ADDITIONAL_PORTAL.get())) {
            s.closed = true;
            s.buildIndex = 0;
            data.m_77762_();
            return false;
        }
        // Lands mid-block in the middle of the centre chunk at y 55: centre chunk 120 gives x
        // 1928.5.
        player.m_8999_(level, s.centerX * 16 + 8.5, 55, s.centerZ * 16 + 8.5, player.m_146908_(), player.m_146909_());
        player.m_287199_(200);
        source.m_7471_(s.sourcePortal, false);
        s.entered = true;
        data.m_77762_();
        ThaumcraftApiHelper.completeResearch(player, "ENTEROUTER");
        return true;
    }

    /**
     * Builds the way out in the middle column of the centre chunk: cap at y 52, ADDITIONAL_PORTAL
     * at 53, obelisk at 54, and segments from 55 to 58. That portal, ticking inside DIMENSION,
     * calls close with teleport.
     */
    public static void openExit(ServerLevel level, MazeSessionsData.Session s) {
        BlockPos pos = new BlockPos(s.centerX * 16 + 8, 52, s.centerZ * 16 + 8);
        level.m_46597_(pos, TCEldritch.CAP.get().m_49966_());
        level.m_46597_(pos.m_7494_(), Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
        level.m_46597_(pos.m_6630_(2), TCEldritch.OBELISK.get().m_49966_());
        for (int y = 3; y <= 6; y++) level.m_46597_(pos.m_6630_(y), TCEldritch.OBELISK_SEGMENT.get().m_49966_());
        s.exitOpened = true;
        MazeSessionsData.get(level).m_77762_();
        var player = level.m_7654_().m_6846_().m_11259_(s.owner);
        if (player != null) player.m_213846_(Component.m_237115_("gadomancy.eldritch.portalSpawned").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    /**
     * Returns false with no change when DIMENSION is missing or there is no open session. With
     * teleport set, the saved origin position is used, in the m_129783_ level if the origin level
     * is gone.
     */
    public static boolean close(ServerPlayer player, boolean teleport) {
        ServerLevel level = player.f_8924_.m_129880_(DIMENSION);
        if (level == null) return false;
        MazeSessionsData data = MazeSessionsData.get(level);
        var s = data.sessions.get(player.m_20148_());
        if (s == null || s.closed) return false;
        if (teleport) {
            ServerLevel target = player.f_8924_.m_129880_(s.origin);
            if (target == null) target = player.f_8924_.m_129783_();
            player.m_8999_(target, s.originPos.f_82479_, s.originPos.f_82480_, s.originPos.f_82481_, player.m_146908_(), player.m_146909_());
            player.m_287199_(200);
        }
        s.closed = true;
        // The session stays in the map; with buildIndex back at 0, cleanup walks the rooms again
        // from the first cell.
        s.buildIndex = 0;
        data.m_77762_();
        return true;
    }

    /**
     * Finds the first open session whose footprint holds the block's chunk: block x 1930 is chunk
     * 120, and with originX 112 and width 17 that is column 8, which is inside.
     */
    public static Optional<MazeSessionsData.Session> at(ServerLevel level, BlockPos pos) {
        MazeSessionsData data = MazeSessionsData.get(level);
        return data.sessions.values().stream().filter(s -> !s.closed && data.mazes.plan(s.centerX, s.centerZ).map(p -> {
            int x = (pos.m_123341_() >> 4) - p.originX();
            int z = (pos.m_123343_() >> 4) - p.originZ();
            return x >= 0 && z >= 0 && x < p.layout().width() && z < p.layout().height();
        }).orElse(false)).findFirst();
    }

    /**
     * Records a boss only for the five listed types, spawned in a cell with feature 2 to 5 inside
     * an open session whose exit is not yet open; this also sets bossSeen, so tick starts polling.
     */
    @SubscribeEvent
    public static void joined(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !level.m_46472_().equals(DIMENSION)) return;
        Entity e = event.getEntity();
        var t = e.m_6095_();
        if (t != TCEntities.ELDRITCH_GOLEM.get() && t != TCEntities.ELDRITCH_WARDEN.get() && t != TCEntities.CULTIST_PORTAL.get() && t != TCEntities.TAINTACLE.get() && t != TCEntities.TAINTACLE_GIANT.get())
            return;
        var cell = EldritchMazeSavedData.get(level).cell(e.m_20183_().m_123341_() >> 4, e.m_20183_().m_123343_() >> 4);
        if (cell.isEmpty() || cell.get().feature() < 2 || cell.get().feature() > 5) return;
        at(level, e.m_20183_()).ifPresent(s -> {
            if (!s.exitOpened) {
                s.bossSeen = true;
                s.bosses.put(e.m_20148_(), e.m_20183_());
                MazeSessionsData.get(level).m_77762_();
            }
        });
    }

    /**
     * A leave with no removal reason, or whose reason's m_146965_ is false, keeps the entry for
     * tick to look up again.
     */
    @SubscribeEvent
    public static void removed(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !level.m_46472_().equals(DIMENSION)) return;
        Entity e = event.getEntity();
        var reason = e.m_146911_();
        if (reason == null || !reason.m_146965_()) return;
        MazeSessionsData data = MazeSessionsData.get(level);
        for (var s : data.sessions.values()) if (s.bosses.remove(e.m_20148_()) != null) data.m_77762_();
    }

    @SubscribeEvent
    public static void changed(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getFrom().equals(DIMENSION)) close(player, false);
    }

    /**
     * Any respawn closes an open session, wherever the player comes back.
     */
    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) close(player, false);
    }

    /**
     * Clears one room per call, walking buildIndex the same way buildOne does; a session whose
     * plan is already gone is simply dropped.
     */
    public static void cleanup(ServerLevel level, MazeSessionsData data, MazeSessionsData.Session s) {
        EldritchMazeSavedData.Plan plan = data.mazes.plan(s.centerX, s.centerZ).orElse(null);
        if (plan == null) {
            data.sessions.remove(s.owner);
            data.m_77762_();
            return;
        }
        EldritchMazeLayout l = plan.layout();
        while (s.buildIndex < l.width() * l.height()) {
            int i = s.buildIndex++;
            int x = i % l.width();
            int z = i / l.width();
            if (l.cell(x, z).packed() == 0) continue;
            int cx = plan.originX() + x;
            int cz = plan.originZ() + z;
            // Non-player entities from y 45 to 85 are discarded, then each block from y 49 to 82
            // for which m_46859_ is false is overwritten; players stay where they are.
            for (var entity : level.m_6443_(Entity.class, new AABB(cx * 16, 45, cz * 16, cx * 16 + 16, 85, cz * 16 + 16), e -> !(e instanceof Player)))
                entity.m_146870_();
            for (BlockPos p : BlockPos.m_121976_(cx * 16, 49, cz * 16, cx * 16 + 15, 82, cz * 16 + 15))
                if (!level.m_46859_(p)) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 18);
            data.m_77762_();
            return;
        }
        // All rooms are cleared: drop this maze's entries from the saved maze data.
        var tag = data.mazes.m_7176_(new CompoundTag());
        // Plans, Bosses and Reservations entries are matched on their Center field against this
        // packed centre chunk.
        long center = ChunkPos.m_45589_(s.centerX, s.centerZ);
        for (String key : List.of("Plans", "Bosses", "Reservations")) {
            var list = tag.m_128437_(key, Tag.TAG_COMPOUND);
            list.removeIf(raw -> ((CompoundTag) raw).m_128454_("Center") == center);
        }
        // Generated keys are kept only outside this footprint: originX 112 and width 17 drop chunk
        // x 112 to 128.
        tag.m_128388_("Generated", Arrays.stream(tag.m_128467_("Generated")).filter(k -> {
            int x = ChunkPos.m_45592_(k) - plan.originX();
            int z = ChunkPos.m_45602_(k) - plan.originZ();
            return x < 0 || z < 0 || x >= l.width() || z >= l.height();
        }).toArray());
        // A fresh object built from the filtered tag replaces data.mazes, and only then is the
        // session removed.
        data.mazes = EldritchMazeSavedData.load(tag);
        data.sessions.remove(s.owner);
        data.m_77762_();
    }
}
