/*
 * Checks that the herba aura effect's block action queues growth for a later tick instead of
 * growing the crop at once. The crop is planted on the block below it, and the effect is applied
 * from three blocks above. The crop's f_52244_ value is read right away, after one tick and after
 * ten.
 */
package solvedor.aura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

class AuraGrowthQueueTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos crop = GameTestServer.area().m_7918_(5, 5, 5);

    @Test
    void aHerbaAurasQueuedGrowthLandsOnALaterTick() {
        level.m_46597_(crop.m_7495_(), Blocks.f_50093_.m_49966_());
        level.m_46597_(crop, Blocks.f_50092_.m_49966_());
        // The source position is three above the crop and the target is the crop itself.
        AuraEffectRegistry.effects().get("herba").block(level, crop.m_6630_(3), crop);
        // Queued at least two ticks ahead: the crop has not grown yet.
        assertEquals(0, level.m_8055_(crop).m_61143_(CropBlock.f_52244_));
        level.m_7654_().tick();
        assertEquals(0, level.m_8055_(crop).m_61143_(CropBlock.f_52244_));
        // The delay is at most nine ticks; the due random tick grows the lit crop a stage.
        for (int tick = 1; tick < 10; tick++) level.m_7654_().tick();
        assertEquals(1, level.m_8055_(crop).m_61143_(CropBlock.f_52244_));
    }
}
