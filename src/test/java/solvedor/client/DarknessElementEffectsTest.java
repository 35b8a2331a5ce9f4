package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.compressor.DarknessElementEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

class DarknessElementEffectsTest {
    @Test
    void aLyingDarknessElementSendsOutBlackBolts() {
        StandInClient.start();
        BlockPos pos = StandInClient.place(Blocks.f_50016_.m_49966_());
        DarknessElementEntity element = new DarknessElementEntity(Gadomancy.DARKNESS_ENTITY.get(), StandInClient.level());
        element.m_32045_(new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));
        element.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        element.m_20242_(true);
        StandInClient.level().m_7967_(element);
        boolean bolt = false;
        try {
            // One chance in four each client tick.
            for (int tick = 0; tick < 60 && !bolt; tick++) {
                StandInClient.run(1);
                bolt = FamiliarVisuals.BOLTS.containsValue(5);
            }
        } finally {
            element.m_146870_();
            StandInClient.run(1);
            FamiliarVisuals.BOLTS.clear();
        }
        assertTrue(bolt);
    }
}
