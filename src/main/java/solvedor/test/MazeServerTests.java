/*
 * Game tests for the additional maze dimension, all using the MazeSessionsData stored in that
 * dimension. Each test claims a fresh center from nextCenter, creates a session with
 * MazeSessions.create, and ends with the session marked closed and fully built before
 * MazeSessions.cleanup removes it. The first test checks per-dimension SavedData registration, its
 * rejection rules, and that a session's maze, origin and boss survive a save/load round trip. The
 * second test builds a boss room, fires its lock, and checks boss tracking and the return portal.
 * The third uses a fake player to check that entry only works once the maze is complete and that
 * exit returns the player exactly.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.maze.MazeSessions;
import solvedor.maze.MazeSessionsData;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.content.EldritchLockBlockEntity;
import tc4revival.content.EldritchMazeLayout;
import tc4revival.content.EldritchMazePlacer;
import tc4revival.content.EldritchMazeSavedData;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCEntities;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class MazeServerTests {
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void mazeProvidersRejectOverridesAndPersistIndependentDimension(GameTestHelper test) {
        MinecraftServer server = test.m_177100_().m_7654_();
        ServerLevel level = server.m_129880_(MazeSessions.DIMENSION);
        test.m_246336_(level != null, "Additional dimension loads from actual datapack");
        EldritchMazeSavedData original = EldritchMazeSavedData.get(server);
        // The overworld and the dimension from Level.f_46429_ have no registration, so both must
        // resolve to the same core SavedData instance as the server-level lookup.
        test.m_246336_(EldritchMazeSavedData.get(server.m_129783_()) == original
                        && EldritchMazeSavedData.get(server.m_129880_(Level.f_46429_)) == original,
                "Unregistered dimensions retain original core storage");
        test.m_246336_(EldritchMazeSavedData.get(level) != original
                        && EldritchMazeSavedData.isMazeDimension(MazeSessions.DIMENSION),
                "Registered dimension has its own actual SavedData");
        boolean duplicate = false, outer = false;
        // Each registerDimension call is expected to throw IllegalArgumentException: the first
        // because the maze dimension is already registered, the second because the outer-lands
        // dimension must keep its core storage.
        try { EldritchMazeSavedData.registerDimension(MazeSessions.DIMENSION, l -> original); }
        catch (IllegalArgumentException expected) { duplicate = true; }
        try { EldritchMazeSavedData.registerDimension(TCEldritch.OUTER_LANDS, l -> original); }
        catch (IllegalArgumentException expected) { outer = true; }
        test.m_246336_(duplicate && outer,
                "Duplicate registration and original outer-lands override rejected");
        MazeSessionsData data = MazeSessionsData.get(level);
        // Takes the current center as this maze's chunk x and advances the counter by 30, so tests
        // sharing the dimension's data use separate areas.
        int cx = data.nextCenter; data.nextCenter += 30;
        UUID owner = UUID.randomUUID();
        EldritchMazeLayout layout = EldritchMazeLayout.generate(7, 7, 12345L);
        MazeSessionsData.Session s = MazeSessions.create(data, owner,
                Level.f_46428_, new Vec3(13, 75, 19), BlockPos.f_121853_,
                cx, 29, layout);
        data.mazes.assignBoss(cx, 29, 1); s.bossSeen = true;
        // 464 is 29 * 16, so the recorded boss block lies inside chunk column (cx, 29), the same
        // cell the maze was created at.
        s.bosses.put(UUID.randomUUID(), new BlockPos(cx * 16, 55, 464));
        // Saves the live data into a new tag and loads it into a separate object, so equality
        // below compares against what was persisted rather than the same instances.
        MazeSessionsData restored = MazeSessionsData.load(data.m_7176_(new CompoundTag()));
        test.m_246336_(restored.mazes.readable()
                        && restored.mazes.plan(cx, 29).isPresent()
                        && restored.sessions.get(owner).bosses.equals(s.bosses)
                        && restored.sessions.get(owner).originPos.equals(s.originPos),
                "Maze, origin and live boss identity survive save/load");
        test.m_246336_(original.plan(cx, 29).isEmpty(),
                "Additional maze never enters original dimension's plans");
        // A 7 by 7 layout gives buildIndex 49, so the session counts as finished building as well
        // as closed when cleanup runs.
        s.closed = true; s.buildIndex = layout.width() * layout.height();
        MazeSessions.cleanup(level, data, s);
        test.m_246336_(!data.sessions.containsKey(owner)
                        && data.mazes.plan(cx, 29).isEmpty(),
                "Closing instance removes only its plan");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 300)
    public static void actualCoreLockUsesAdditionalMazeBossAndCreatesReturnExit(GameTestHelper test) {
        ServerLevel level = test.m_177100_().m_7654_()
                .m_129880_(MazeSessions.DIMENSION);
        MazeSessionsData data = MazeSessionsData.get(level);
        int cx = data.nextCenter; data.nextCenter += 30;
        // A 7 by 7 grid has 49 cells; only entries 0, 1, 7, 8 and 32 are set, and the others stay
        // 0.
        int[] cells = new int[49];
        cells[32] = new EldritchMazeLayout.Cell(1, 1).packed();
        cells[0] = new EldritchMazeLayout.Cell(4, 2).packed();
        cells[1] = new EldritchMazeLayout.Cell(0, 3).packed();
        cells[7] = new EldritchMazeLayout.Cell(0, 4).packed();
        cells[8] = new EldritchMazeLayout.Cell(0, 5).packed();
        EldritchMazeLayout layout = EldritchMazeLayout.restore(7, 7, 7L, cells);
        MazeSessionsData.Session s = MazeSessions.create(data, UUID.randomUUID(),
                Level.f_46428_, Vec3.f_82478_, BlockPos.f_121853_,
                cx, 29, layout);
        EldritchMazeSavedData.Plan plan = data.mazes.plan(cx, 29).orElseThrow();
        data.mazes.assignBoss(cx, 29, 0);
        // Generates the cells at x and z 0 to 1 from the plan origin and marks each generated, so
        // the lock search below covers exactly this 2 by 2 chunk block.
        for (int z = 0; z < 2; z++)
            for (int x = 0; x < 2; x++) {
                EldritchMazeLayout.Cell cell = layout.cell(x, z);
                EldritchMazePlacer.generate(level, plan.originX() + x, plan.originZ() + z, cell);
                data.mazes.markGenerated(plan.originX() + x, plan.originZ() + z);
            }
        BlockPos lockPos = null;
        // Searches a box 32 blocks wide in x and z (two chunks) and from y 50 to 65 for the first
        // lock block entity, keeping a copy of the position before the iteration moves on.
        for (BlockPos p : BlockPos.m_121976_(plan.originX() * 16, 50, plan.originZ() * 16,
                plan.originX() * 16 + 32, 65, plan.originZ() * 16 + 32)) {
            if (level.m_7702_(p) instanceof EldritchLockBlockEntity) {
                lockPos = p.m_7949_(); break;
            }
        }
        test.m_246336_(lockPos != null, "Actual original boss room builds a lock");
        EldritchLockBlockEntity lock = (EldritchLockBlockEntity) level.m_7702_(lockPos);
        test.m_246336_(lock.activate(), "Original lock activates inside addon dimension");
        // Ticks the lock 101 times after activation so that it finishes opening and spawns the
        // assigned boss within this tick.
        for (int i = 0; i < 101; i++) lock.tick();
        test.m_246336_(!level.m_8055_(lockPos).m_60713_(TCEldritch.LOCK.get())
                        && s.bossSeen && !s.bosses.isEmpty(),
                "Lock opens real arena and tracked boss using dimension provider");
        // Iterates over a copy of the keys because removing each entity can trigger the removal
        // handler that edits s.bosses.
        for (UUID id : new ArrayList<>(s.bosses.keySet())) {
            Entity entity = level.m_8791_(id);
            test.m_246336_(entity != null
                            && entity.m_6095_() == TCEntities.ELDRITCH_GOLEM.get(),
                    "Assigned original golem encounter spawned");
            entity.m_146870_();
        }
        test.m_177306_(2, () -> {
            test.m_246336_(s.bosses.isEmpty(),
                    "Destroyed boss removal event clears persisted watcher");
            MazeSessions.openExit(level, s);
            test.m_246336_(s.exitOpened && level.m_8055_(
                            new BlockPos(cx * 16 + 8, 53, 472))
                            .m_60713_(Gadomancy.ADDITIONAL_PORTAL.get()),
                    "Boss completion creates actual return portal at entrance");
            s.closed = true; s.buildIndex = layout.width() * layout.height();
            MazeSessions.cleanup(level, data, s);
            test.m_177412_();
        });
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void generatedEntranceHasNoPrematureExitAndEntryIsTransactional(GameTestHelper test) {
        ServerLevel origin = test.m_177100_();
        ServerLevel level = origin.m_7654_().m_129880_(MazeSessions.DIMENSION);
        MazeSessionsData data = MazeSessionsData.get(level);
        int cx = data.nextCenter; data.nextCenter += 30;
        int[] cells = new int[49];
        cells[32] = new EldritchMazeLayout.Cell(1, 1).packed();
        EldritchMazeLayout layout = EldritchMazeLayout.restore(7, 7, 43L, cells);
        FakePlayer p = NodeServerTests.player(test);
        // Connection that silently drops every outgoing packet
        Connection connection = new Connection(PacketFlow.SERVERBOUND) {
            @Override public void m_129512_(Packet<?> packet) { }
        };
        // The new listener is created for the fake player with the silent connection, so
        // cross-dimension transfers have a connection to send through without a real client.
        new ServerGamePacketListenerImpl(p.f_8924_, connection, p);
        BlockPos at = test.m_177449_(new BlockPos(3, 3, 3));
        origin.m_46597_(at, Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
        p.m_146884_(at.m_252807_());
        origin.m_8834_(p);
        Vec3 returnPos = p.m_20182_();
        MazeSessionsData.Session s = MazeSessions.create(data, p.m_20148_(),
                origin.m_46472_(), returnPos, at, cx, 29, layout);
        try {
            // With buildIndex still at its starting value the entry must fail and leave the source
            // portal block in place.
            test.m_246336_(!MazeSessions.enter(level, data, s, p)
                            && origin.m_8055_(at).m_60713_(Gadomancy.ADDITIONAL_PORTAL.get()),
                    "Incomplete maze never consumes entry portal");
            MazeSessions.buildOne(level, data, s);
            // After one cell is built, y 52 to 59 in the middle column of chunk (cx, 29) must hold
            // no core portal block.
            for (int i = 52; i <= 59; i++)
                test.m_246336_(!level.m_8055_(new BlockPos(cx * 16 + 8, i, 472))
                                .m_60713_(TCEldritch.PORTAL.get()),
                        "Entry room suppresses original immediate exit");
            // Marks all 49 cells built without generating them, which is enough for enter to treat
            // the maze as complete.
            s.buildIndex = 49;
            test.m_246336_(MazeSessions.enter(level, data, s, p)
                            && p.m_9236_() == level
                            && !origin.m_8055_(at).m_60713_(Gadomancy.ADDITIONAL_PORTAL.get()),
                    "Complete room really transfers player and consumes source portal");
            test.m_246336_(MazeSessions.close(p, true)
                            && p.m_9236_() == origin
                            && p.m_20182_().m_82557_(returnPos) < 0.0001,
                    "Exit returns to exact original dimension and position");
        } finally {
            // Runs even if an assertion throws, so the fake player and the session do not remain
            // in the shared dimension data for later tests.
            p.m_146870_();
            s.closed = true; s.buildIndex = 49;
            MazeSessions.cleanup(level, data, s);
        }
        test.m_177412_();
    }
}
