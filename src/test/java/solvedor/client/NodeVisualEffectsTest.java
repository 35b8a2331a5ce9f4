/*
 * Sends each NodeVisualNetwork effect from the server and checks its trace on the client. The
 * traces are particle counts within 3 blocks of a placed block, entries in FamiliarVisuals.BOLTS,
 * and the textures drawn at the AFTER_PARTICLES stage. Some checks follow a direct client.tick and
 * some follow StandInClient.run, and particle counts build up across steps, so the order of sends
 * matters. After each test the static BOLTS, BURSTS and LINES collections are cleared.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import solvedor.node.NodeVisualNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The node effects the server sends through NodeVisualNetwork, as the client shows them. */
class NodeVisualEffectsTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void eachNodePacketShowsItsEffect() {
        ServerLevel level = StandInClient.level();
        BlockPos pos = StandInClient.place(Blocks.f_50069_.m_49966_());
        Vec3 above = Vec3.m_82512_(pos.m_6630_(2));
        AABB near = new AABB(pos).m_82400_(3);
        // The server hears where the player stands and the client sees the stone.
        StandInClient.run(1);
        NodeVisualNetwork.absorb(level, pos, above, 3);
        int before = client.f_91061_.count(near);
        client.tick();
        assertTrue(client.f_91061_.count(near) > before, "the stone is drawn in as block particles");
        NodeVisualNetwork.bolt(level, above, Vec3.m_82512_(pos), 3);
        assertTrue(FamiliarVisuals.BOLTS.containsValue(3));
        before = client.f_91061_.count(near);
        NodeVisualNetwork.runes(level, pos.m_7494_(), 1);
        // No tick runs between sending and counting, so the runes must already be on the client.
        // One rune packet adds exactly 20 particles.
        assertEquals(before + 20, client.f_91061_.count(near));
        NodeVisualNetwork.sparkles(level, pos);
        // The sparkles must add at least one particle for each of the 27 blocks of the 3 × 3 × 3
        // cube, on top of the 20 runes already counted.
        assertTrue(client.f_91061_.count(near) >= before + 20 + 27, "sparkles over the 27 blocks around");
        NodeVisualNetwork.burst(level, pos.m_7494_());
        NodeVisualNetwork.wandDrain(level, pos, 0x33CCFF);
        // burst and wandDrain are checked only through the textures drawn in the next frame.
        List<String> drawn = StandInClient.textures(StandInClient.run(1), "RenderLevelStageEvent AFTER_PARTICLES");
        assertTrue(drawn.containsAll(List.of("thaumcraft:textures/misc/nodes.png", "thaumcraft:textures/misc/wispy.png",
            "thaumcraft:textures/misc/p_large.png")), drawn::toString);
    }

    @AfterEach
    void clearTheEffects() {
        FamiliarVisuals.BOLTS.clear();
        NodeVisualEffects.BURSTS.clear();
        WispyLineEffects.LINES.clear();
    }
}
