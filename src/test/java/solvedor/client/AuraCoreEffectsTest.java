/*
 * Checks an aura core entity's client effects: while it gathers it draws the large flow texture
 * after particles, and when it finishes, particles appear around its block. The core is activated
 * with a blank aura core item, the placed position and the primal composition before it is added
 * to the level, so the client first sees it already gathering.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.aura.AuraComposition;
import solvedor.aura.AuraCoreEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.Blocks;

class AuraCoreEffectsTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void aGatheringCoreGlowsAndItsFinishSendsParticlesOverItsBlocks() {
        BlockPos pos = StandInClient.place(Blocks.f_50016_.m_49966_());
        AuraCoreEntity core = new AuraCoreEntity((EntityType) Gadomancy.AURA_ENTITY.get(), StandInClient.level());
        core.activate(new ItemEntity(StandInClient.level(), 0, 0, 0, new ItemStack(Gadomancy.AURA_CORES.get("blank").get())), pos, AuraComposition.PRIMALS);
        core.m_20242_(true);
        StandInClient.level().m_7967_(core);
        // Three frames give the client's copy time to arrive and draw its glow.
        assertTrue(StandInClient.textures(StandInClient.run(3), "RenderLevelStageEvent AFTER_PARTICLES").contains("gadomancy:textures/fx/flow_large.png"));
        // Particles are counted inside the core's box grown by 3 on every side, once before finish
        // and once after.
        AABB near = core.m_20191_().m_82400_(3);
        int before = client.f_91061_.count(near);
        // The server's finish reaches the client's copy as an entity event: particles at the core's block and its six neighbours.
        core.finish();
        client.tick();
        // At least 14 new particles over seven blocks means two per block on average; the message
        // shows both counts if too few appear.
        assertTrue(client.f_91061_.count(near) >= before + 14, () -> before + " then " + client.f_91061_.count(near));
        // The core is removed and 60 frames are run so its leftover effects die out before the
        // next test.
        core.m_146870_();
        StandInClient.run(60);
    }
}
