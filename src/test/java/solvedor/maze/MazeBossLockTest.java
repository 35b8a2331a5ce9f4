/*
 * Builds a one-boss maze session by hand in the maze dimension and checks that using a runed
 * tablet on the boss room's lock uses up the tablet, opens the lock after 100 ticks and brings out
 * the session's boss. The centre comes from nextCenter, which is moved on by 30 so later sessions
 * land elsewhere. The finally block discards the bosses and removes the session, though nextCenter
 * stays moved on.
 */
package solvedor.maze;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.EldritchMazeLayout;
import tc4revival.content.EldritchMazeSavedData;
import tc4revival.content.TCEldritch;

class MazeBossLockTest {
    @Test
    void aPlayerOpeningTheBossRoomsLockWithTheTabletMeetsTheSessionsBoss() {
        ServerLevel maze = GameTestServer.server().m_129880_(MazeSessions.DIMENSION);
        MazeSessionsData data = MazeSessionsData.get(maze);
        int cx = data.nextCenter;
        data.nextCenter += 30;
        // One boss room (feature 2) at the plan's first cell.
        int[] cells = new int[49];
        cells[0] = new EldritchMazeLayout.Cell(4, 2).packed();
        ServerPlayer player = new ServerPlayer(maze.m_7654_(), maze, new GameProfile(UUID.randomUUID(), "BossSeeker"));
        MazeSessionsData.Session session = MazeSessions.create(data, player.m_20148_(), Level.f_46428_, Vec3.f_82478_, BlockPos.f_121853_,
            cx, 29, EldritchMazeLayout.restore(7, 7, 7L, cells));
        EldritchMazeSavedData.Plan plan = data.mazes.plan(cx, 29).orElseThrow();
        // The plan at (cx, 29) is given its boss before the lock is used.
        data.mazes.assignBoss(cx, 29, 0);
        // The lock is at block 7, 55, 7 within the plan's origin chunk: for an origin of (2, 3)
        // that is 39, 55, 55.
        BlockPos lock = new BlockPos(plan.originX() * 16 + 7, 55, plan.originZ() * 16 + 7);
        maze.m_46597_(lock, TCEldritch.LOCK.get().m_49966_());
        ItemStack tablet = new ItemStack(TCEldritch.RUNED_TABLET.get());
        player.m_21008_(InteractionHand.MAIN_HAND, tablet);
        try {
            player.f_8941_.m_7179_(player, maze, tablet, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(lock), Direction.UP, lock, false));
            assertTrue(tablet.m_41619_());
            // The lock opens 100 ticks after it is activated.
            for (int tick = 0; tick < 100; tick++) GameTestServer.server().tick();
            assertTrue(maze.m_46859_(lock));
            // bossSeen together with a non-empty bosses map shows the session met its boss.
            assertTrue(session.bossSeen && !session.bosses.isEmpty());
        } finally {
            session.bosses.keySet().forEach(id -> maze.m_8791_(id).m_146870_());
            data.sessions.remove(player.m_20148_());
        }
    }
}
