/*
 * Stores maze layouts together with one return-and-progress session per owner in a single
 * saved-data entry that only the outer lands dimension may open. get refuses any other level, then
 * obtains the entry from the level's data storage, building it with load or the empty constructor.
 * Saving writes the nested maze data, the center counter and one row per session. Load rebuilds
 * them, skipping rows that fail to parse and sessions whose maze plan no longer exists. The entry
 * counts as dirty when either it or the nested maze data is dirty, so changes made only to the
 * mazes are still written.
 */
package solvedor.maze;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.EldritchMazeSavedData;

/**
 * Persistent maze layouts and per-player maze sessions for the Gadomancy outer lands.
 */
public class MazeSessionsData extends SavedData {
    public EldritchMazeSavedData mazes = new EldritchMazeSavedData();
    /**
     * Keyed by owner UUID and saved in insertion order; a later loaded row with the same owner
     * replaces the earlier one.
     */
    public final Map<UUID, Session> sessions = new LinkedHashMap<>();
    /**
     * Load raises any stored value below 29 to 29, so a missing key, which reads as 0, also yields
     * 29.
     */
    public int nextCenter = 29;

    /**
     * Throws IllegalArgumentException for any other level, so this entry cannot be created in
     * another dimension's storage.
     */
    public static MazeSessionsData get(ServerLevel level) {
        if (!level.m_46472_().equals(MazeSessions.DIMENSION))
            throw new IllegalArgumentException("Not Gadomancy outer lands");
        return level.m_8895_().m_164861_(MazeSessionsData::load, MazeSessionsData::new, "gadomancy_labyrinth_sessions");
    }

    @Override public boolean m_77764_() { return super.m_77764_() || mazes.m_77764_(); }

    @Override public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("Mazes", mazes.m_7176_(new CompoundTag()));
        tag.m_128405_("NextCenter", nextCenter);
        ListTag rows = new ListTag();
        for (Session s : sessions.values()) rows.add(s.save());
        tag.m_128365_("Sessions", rows);
        return tag;
    }

    public static MazeSessionsData load(CompoundTag tag) {
        MazeSessionsData d = new MazeSessionsData();
        d.mazes = EldritchMazeSavedData.load(tag.m_128469_("Mazes"));
        d.nextCenter = Math.max(29, tag.m_128451_("NextCenter"));
        // Only compound entries of the Sessions list are read, and each is parsed on its own so
        // one bad row cannot abort the whole load.
        for (Tag raw : tag.m_128437_("Sessions", Tag.TAG_COMPOUND)) {
            CompoundTag t = (CompoundTag) raw;
            try {
                Session s = Session.load(t);
                // Keep only sessions whose maze plan still exists.
                if (d.mazes.plan(s.centerX, s.centerZ).isPresent()) d.sessions.put(s.owner, s);
            } catch (RuntimeException e) {
                // A damaged row is skipped and logged so the remaining sessions still load.
                LogUtils.getLogger().error("Skipping malformed Gadomancy maze session", e);
            }
        }
        return d;
    }

    public static class Session {
        public UUID owner;
        public ResourceKey<Level> origin;
        public Vec3 originPos;
        public BlockPos sourcePortal;
        public int centerX, centerZ, buildIndex;
        public boolean entered, closed, bossSeen, exitOpened;
        public final Map<UUID, BlockPos> bosses = new LinkedHashMap<>();

        public CompoundTag save() {
            // The origin dimension is saved as its id string and block positions as packed longs,
            // which load turns back into a key and positions.
            CompoundTag t = new CompoundTag(); t.m_128362_("Owner", owner); t.m_128359_("Origin", origin.m_135782_().toString());
            t.m_128347_("X", originPos.f_82479_); t.m_128347_("Y", originPos.f_82480_); t.m_128347_("Z", originPos.f_82481_);
            t.m_128356_("Source", sourcePortal.m_121878_()); t.m_128405_("CenterX", centerX); t.m_128405_("CenterZ", centerZ);
            t.m_128405_("BuildIndex", buildIndex); t.m_128379_("Entered", entered); t.m_128379_("Closed", closed);
            t.m_128379_("BossSeen", bossSeen); t.m_128379_("ExitOpened", exitOpened);
            ListTag list = new ListTag(); bosses.forEach((id, pos) -> { CompoundTag row = new CompoundTag(); row.m_128362_("Id", id); row.m_128356_("Pos", pos.m_121878_()); list.add(row); });
            t.m_128365_("Bosses", list); return t;
        }

        /**
         * Missing keys load as defaults: zero for the numbers and false for the flags.
         */
        public static Session load(CompoundTag t) {
            Session s = new Session(); s.owner = t.m_128342_("Owner");
            // An id string that cannot be parsed throws here, and the caller's catch skips the
            // row.
            s.origin = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(t.m_128461_("Origin")));
            s.originPos = new Vec3(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
            // Reject non-finite return positions so the row is skipped instead of loaded.
            if (!Double.isFinite(s.originPos.m_82556_())) throw new IllegalArgumentException("Invalid return position");
            s.sourcePortal = BlockPos.m_122022_(t.m_128454_("Source"));
            s.centerX = t.m_128451_("CenterX"); s.centerZ = t.m_128451_("CenterZ");
            // Negative build indices are clamped to zero.
            s.buildIndex = Math.max(0, t.m_128451_("BuildIndex"));
            s.entered = t.m_128471_("Entered"); s.closed = t.m_128471_("Closed"); s.bossSeen = t.m_128471_("BossSeen"); s.exitOpened = t.m_128471_("ExitOpened");
            // Boss rows map an entity UUID to a packed position; a repeated id keeps the last
            // position read.
            for (Tag raw : t.m_128437_("Bosses", Tag.TAG_COMPOUND)) { CompoundTag row = (CompoundTag) raw; s.bosses.put(row.m_128342_("Id"), BlockPos.m_122022_(row.m_128454_("Pos"))); }
            return s;
        }
    }
}
