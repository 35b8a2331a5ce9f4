/*
 * Builds a four-section pylon by hand (a base block, two pylon blocks above it, then a cap) and
 * checks its client effects. Each section is marked formed with its index; every section except
 * index 2 gets ignis, and the bottom one gets 10 of it. The test then expects trails rising to a
 * point 1.2 above the centre of section 2, wisps, and the particle and flow textures drawn after
 * particles. The static effect lists are shared, so the finally block removes the blocks, runs a
 * frame and clears all three.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.aura.AuraPylonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** A formed pylon's client effects, through the hook GadomancyClient sets and its renderer. */
class AuraPylonEffectsTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void aFedPylonSendsTrailsUpItsPillarAndWispsAndGlowsAroundItsCap() {
        ServerLevel level = StandInClient.level();
        BlockPos base = StandInClient.place(Gadomancy.PYLON.get().m_49966_());
        // Heights 1 and 2 get pylon blocks and height 3 the cap, above the base placed by
        // StandInClient.
        for (int i = 1; i < 4; i++) level.m_46597_(base.m_6630_(i), (i == 3 ? Gadomancy.PYLON_CAP : Gadomancy.PYLON).get().m_49966_());
        // Formed as the wand forms it, with ignis in the bottom section.
        for (int i = 0; i < 4; i++) {
            AuraPylonEntity tile = (AuraPylonEntity) level.m_7702_(base.m_6630_(i));
            tile.index = i;
            tile.formed = true;
            if (i != 2) tile.aspect = "ignis";
            if (i == 0) tile.amount = 10;
            tile.changed();
        }
        // Trails are matched with equals, so their target must be exactly this point: the centre
        // of section 2, raised by 1.2.
        Vec3 master = Vec3.m_82512_(base.m_6630_(2)).m_82520_(0, 1.2, 0);
        List<Minecraft.Drawn> drawn = new ArrayList<>();
        try {
            // One chance in twelve each frame for a wisp.
            for (int tick = 0; tick < 120 && AuraPylonEffects.WISPS.isEmpty(); tick++) drawn.addAll(StandInClient.run(1));
            assertTrue(LegacyEssentiaTrails.PARTICLES.stream().anyMatch(trail -> trail.target.equals(master)), "a trail up to the crystal section");
            assertTrue(!AuraPylonEffects.WISPS.isEmpty());
            List<String> effects = StandInClient.textures(drawn, "RenderLevelStageEvent AFTER_PARTICLES");
            assertTrue(effects.containsAll(List.of("thaumcraft:textures/misc/particles.png", "gadomancy:textures/fx/flow_large.png")), effects::toString);
        } finally {
            for (int i = 3; i >= 0; i--) level.m_46597_(base.m_6630_(i), Blocks.f_50016_.m_49966_());
            // One frame after the blocks are removed lets the client drop the pylon before the
            // static lists are cleared.
            StandInClient.run(1);
            AuraPylonEffects.WISPS.clear();
            AuraCoreEffects.GLOWS.clear();
            LegacyEssentiaTrails.PARTICLES.clear();
        }
    }
}
