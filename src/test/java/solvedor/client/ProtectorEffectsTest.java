/*
 * Checks that a protector given 32 of its order aspect, with a block set beside it, shows wisps on
 * the client. The server's tile is filled directly and 60 frames run before the client's copy is
 * read. That copy must report a range above zero, and the only texture drawn at AFTER_PARTICLES
 * must be the particles texture.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.client.Minecraft;
import solvedor.automation.BlockProtectorEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

class ProtectorEffectsTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void aPoweredProtectorWithOrdoShowsItsWispsOnTheClient() {
        BlockPos pos = StandInClient.place(Gadomancy.PROTECTOR.get().m_49966_());
        BlockProtectorEntity tile = (BlockProtectorEntity) StandInClient.level().m_7702_(pos);
        // tile.order() supplies the aspect the protector uses, so the test does not name it.
        tile.addToContainer(tile.order(), 32);
        StandInClient.level().m_46597_(pos.m_122029_(), Blocks.f_50330_.m_49966_());
        List<String> wisps = StandInClient.textures(StandInClient.run(60), "RenderLevelStageEvent AFTER_PARTICLES");
        // The client's copy heard of the range the server's protector reached, ticked its wisps and drew them.
        assertTrue(((BlockProtectorEntity) client.f_91073_.m_7702_(pos)).range() > 0);
        assertEquals(List.of("thaumcraft:textures/misc/particles.png"), wisps);
    }
}
