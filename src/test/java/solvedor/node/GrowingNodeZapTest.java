/*
 * Checks that an extended node with a high aer saturation hurts a zombie near it only after its
 * extension field is set to the growing one. The node is placed and configured in the shared
 * game-test level and ticked by hand. The finally block removes the zombie and the block, so other
 * tests find the spot empty.
 */
package solvedor.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeType;

class GrowingNodeZapTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(8, 20, 8);

    @Test
    void aSaturatedGrowingNodeZapsALivingThingNearIt() {
        level.m_46597_(pos, Gadomancy.EXTENDED_NODE.get().m_49966_());
        ExtendedNodeEntity node = (ExtendedNodeEntity) level.m_7702_(pos);
        node.configure(new AspectAmounts().add(TCAspects.catalog().require("aer"), 30), AuraNodeType.NORMAL, null, "zapper", false);
        // 1600 points of saturation make every roll a zap, of 1 + 1600 / 100 (at most 10) damage.
        node.growth.saturation.put("aer", 1600D);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(pos.m_123341_() + 3.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(zombie);
        try {
            for (int i = 0; i < 8; i++) node.tick();
            assertEquals(zombie.m_21233_(), zombie.m_21223_(), "a node that does not grow zaps nothing");
            node.extension = "gadomancy:growing";
            for (int i = 0; i < 8; i++) node.tick();
            // Eight ticks take exactly 10, one hit's worth, and the zombie keeps 10 of its 20
            // health. The zombie itself is never ticked, so the hurt cooldown set by the first hit
            // turns away the later hits of the same size.
            assertEquals(zombie.m_21233_() - 10, zombie.m_21223_());
            assertTrue(zombie.m_6084_());
        } finally {
            zombie.m_146870_();
            level.m_7471_(pos, false);
        }
    }
}
