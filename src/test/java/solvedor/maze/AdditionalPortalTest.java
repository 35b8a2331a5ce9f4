package solvedor.maze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.util.FakePlayer;

import thaumcraft.api.ThaumcraftApiHelper;

class AdditionalPortalTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos origin = GameTestServer.area();

    /** Runs the portal's checks for the players standing in it (one every fifth tick). */
    private static void stand(ServerLevel level, BlockPos portal) {
        for (int i = 0; i < 5; i++) ((AdditionalPortalEntity) level.m_7702_(portal)).tick();
    }

    @Test
    void steppingInBeginsAMazeSessionAndSteppingOutOfTheMazeClosesIt() {
        ServerLevel maze = level.m_7654_().m_129880_(MazeSessions.DIMENSION);
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "PortalWalker"));
        BlockPos portal = origin.m_7918_(4, 4, 4);
        level.m_46597_(portal, Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
        player.m_146884_(portal.m_252807_());
        level.m_8834_(player);
        try {
            stand(level, portal);
            MazeSessionsData data = MazeSessionsData.get(maze);
            assertFalse(data.sessions.containsKey(player.m_20148_()), "no session without the research");
            ThaumcraftApiHelper.completeResearch(player, "gadomancy:e_portal_creator");
            stand(level, portal);
            MazeSessionsData.Session session = data.sessions.get(player.m_20148_());
            assertNotNull(session);
            assertFalse(session.closed);
            assertEquals(portal, session.sourcePortal);
            assertTrue(data.mazes.plan(session.centerX, session.centerZ).isPresent());

            // In the maze, the maze's own portal leads out again.
            BlockPos exit = new BlockPos(session.centerX * 16 + 8, 53, session.centerZ * 16 + 8);
            maze.m_46597_(exit, Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
            player.m_8999_(maze, exit.m_123341_() + 0.5, exit.m_123342_() + 0.5, exit.m_123343_() + 0.5, 0, 0);
            player.m_287199_(0);
            stand(maze, exit);
            assertTrue(session.closed);
            assertSame(level, player.m_9236_());
            assertEquals(portal.m_252807_(), player.m_20182_());
        } finally {
            player.m_146870_();
        }
    }

    @Test
    void aMazeSessionOutlivesARestart() {
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Returner"));
        BlockPos portal = origin.m_7918_(4, 4, 4);
        level.m_46597_(portal, Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
        player.m_146884_(portal.m_252807_());
        level.m_8834_(player);
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:e_portal_creator");
        stand(level, portal);
        player.m_146870_();

        MazeSessionsData data = MazeSessionsData.get(GameTestServer.restart().m_129880_(MazeSessions.DIMENSION));
        MazeSessionsData.Session session = data.sessions.get(player.m_20148_());
        assertEquals(portal, session.sourcePortal);
        assertTrue(data.mazes.plan(session.centerX, session.centerZ).isPresent());
    }
}
