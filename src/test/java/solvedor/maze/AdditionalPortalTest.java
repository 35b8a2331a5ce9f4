/*
 * Covers maze sessions started from an additional portal. stand runs a portal entity's checks for
 * the players inside it, and join sets a fresh portal and puts a new player in it. Completing the
 * gadomancy:e_portal_creator research is what lets a standing player open a session, which is kept
 * in MazeSessionsData on the maze dimension. The tests follow a session through creation, entry
 * and exit, across a server restart, and to its closing when its owner dies and respawns.
 */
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
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import thaumcraft.api.ThaumcraftApiHelper;

class AdditionalPortalTest {
    private final MinecraftServer server = GameTestServer.server();
    private final ServerLevel level = server.m_129783_();
    /**
     * The sessions data lives on the maze dimension, so each test reads it from there.
     */
    private final ServerLevel maze = server.m_129880_(MazeSessions.DIMENSION);
    private final BlockPos portal = GameTestServer.area().m_7918_(4, 4, 4);

    /** Runs the portal's checks for the players standing in it (one every fifth tick). */
    private static void stand(ServerLevel level, BlockPos portal) {
        // Five direct ticks on the entity guarantee one check, since the check runs only every
        // fifth tick.
        for (int i = 0; i < 5; i++) ((AdditionalPortalEntity) level.m_7702_(portal)).tick();
    }

    /** A player joins the server standing in a portal; with the research, stepping in begins its session. */
    private ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        // The portal is set before the player is added, so the player is inside it from the start.
        level.m_46597_(portal, Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
        player.m_146884_(portal.m_252807_());
        level.m_8834_(player);
        return player;
    }

    @Test
    void steppingInBuildsAndEntersAMazeAndSteppingOutOfItClosesIt() {
        ServerPlayer player = join("PortalWalker");
        try {
            stand(level, portal);
            MazeSessionsData data = MazeSessionsData.get(maze);
            assertFalse(data.sessions.containsKey(player.m_20148_()), "no session without the research");
            ThaumcraftApiHelper.completeResearch(player, "gadomancy:e_portal_creator");
            // Standing again after the research opens the session, which records the portal it
            // came from.
            stand(level, portal);
            MazeSessionsData.Session session = data.sessions.get(player.m_20148_());
            assertNotNull(session);
            assertEquals(portal, session.sourcePortal);
            // A room a tick, then the owner (found in the server's list) is taken in.
            for (int tick = 0; tick < 500 && !session.entered; tick++) server.tick();
            assertTrue(session.entered);
            assertSame(maze, player.m_9236_());

            // In the maze, the maze's own portal leads out again.
            BlockPos exit = new BlockPos(session.centerX * 16 + 8, 53, session.centerZ * 16 + 8);
            maze.m_46597_(exit, Gadomancy.ADDITIONAL_PORTAL.get().m_49966_());
            player.m_8999_(maze, exit.m_123341_() + 0.5, exit.m_123342_() + 0.5, exit.m_123343_() + 0.5, 0, 0);
            player.m_287199_(0);
            stand(maze, exit);
            // Stepping out closes the session and puts the player back in the overworld at the
            // centre of the source portal.
            assertTrue(session.closed);
            assertSame(level, player.m_9236_());
            assertEquals(portal.m_252807_(), player.m_20182_());
        } finally {
            player.m_146870_();
        }
    }

    @Test
    void aMazeSessionOutlivesARestart() {
        ServerPlayer player = join("Returner");
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:e_portal_creator");
        stand(level, portal);
        // The player is removed before the restart; only the saved session data has to survive.
        player.m_146870_();

        // restart hands back the new server, so the data is read from its maze dimension and not
        // from the fields made earlier.
        MazeSessionsData data = MazeSessionsData.get(GameTestServer.restart().m_129880_(MazeSessions.DIMENSION));
        MazeSessionsData.Session session = data.sessions.get(player.m_20148_());
        assertEquals(portal, session.sourcePortal);
        // The maze plan at the session's centre has to reload too.
        assertTrue(data.mazes.plan(session.centerX, session.centerZ).isPresent());
    }

    @Test
    void aPlayerWhoDiesAndRespawnsLosesItsSession() {
        ServerPlayer player = join("Fallen");
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:e_portal_creator");
        stand(level, portal);
        MazeSessionsData.Session session = MazeSessionsData.get(maze).sessions.get(player.m_20148_());
        // The 100 dealt here is what makes the player die, as the test's name requires.
        player.m_6469_(player.m_269291_().m_269264_(), 100);
        assertSame(player, server.m_6846_().m_11259_(player.m_20148_()), "the dead wait in the list");
        // Respawning gives a new player object; the old session must be closed and the list must
        // hold the new player.
        ServerPlayer respawned = server.m_6846_().m_11236_(player, false);
        try {
            assertTrue(session.closed);
            assertSame(respawned, server.m_6846_().m_11259_(player.m_20148_()));
        } finally {
            // Only the respawned player is discarded, since the old object is no longer in the
            // list.
            respawned.m_146870_();
        }
    }
}
