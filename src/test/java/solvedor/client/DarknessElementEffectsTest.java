/*
 * Drops a darkness element item on top of a block placed by StandInClient and checks that the
 * level keeps it as a DarknessElementEntity, which then sends bolts. The finally block removes the
 * entity and the block, runs a frame and clears BOLTS; the bolt assertion comes after it, so the
 * level is cleaned up even when that assertion fails.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.compressor.DarknessElementEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class DarknessElementEffectsTest {
    @Test
    void aDroppedDarknessElementBecomesItsEntityAndSendsOutBlackBolts() {
        StandInClient.start();
        // The item is spawned in the space just above the placed block.
        BlockPos pos = StandInClient.place(Blocks.f_50069_.m_49966_()).m_7494_();
        StandInClient.level().m_7967_(new ItemEntity(StandInClient.level(), pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
            new ItemStack(Gadomancy.DARKNESS_ELEMENT.get())));
        List<ItemEntity> lying = StandInClient.level().m_45976_(ItemEntity.class, new AABB(pos));
        boolean bolt = false;
        try {
            // Exactly one item entity lies in that block space, and it must be the
            // DarknessElementEntity subclass, not a plain item.
            assertEquals(1, lying.size());
            assertTrue(lying.get(0) instanceof DarknessElementEntity);
            // One chance in four each client tick.
            for (int tick = 0; tick < 60 && !bolt; tick++) {
                StandInClient.run(1);
                bolt = FamiliarVisuals.BOLTS.containsValue(5);
            }
        } finally {
            lying.forEach(ItemEntity::m_146870_);
            StandInClient.level().m_46597_(pos.m_7495_(), Blocks.f_50016_.m_49966_());
            StandInClient.run(1);
            FamiliarVisuals.BOLTS.clear();
        }
        assertTrue(bolt);
    }
}
