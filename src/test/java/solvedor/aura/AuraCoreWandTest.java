/*
 * Checks the wand ritual that turns a dropped blank aura core into a live AuraCoreEntity. It
 * places a fire crystal cluster and drops a blank core two blocks away. A researched fake player
 * then uses a charged wand on the cluster. The test checks the cluster spot, the drop, the single
 * new entity's composition and the ignis the wand paid.
 */
package solvedor.aura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.aspect.TCAspects;
import tc4revival.content.ShardType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

class AuraCoreWandTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos cluster = GameTestServer.area().m_7918_(5, 5, 5);

    @Test
    void aWandUsedOnAClusterBesideABlankCoreStartsTheRitual() {
        level.m_46597_(cluster, TCArcane.CRYSTAL_CLUSTERS.get(ShardType.FIRE).get().m_49966_());
        // Adding 2.5 on x and 0.5 on z puts the drop at the horizontal middle of the block two
        // along x from the cluster, at the cluster's height.
        ItemEntity blank = new ItemEntity(level, cluster.m_123341_() + 2.5, cluster.m_123342_(), cluster.m_123343_() + 0.5,
            new ItemStack(Gadomancy.AURA_CORES.get("blank").get()));
        level.m_7967_(blank);
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "AuraCore"));
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:aura_core");
        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // Read before the click so the cost below comes out as a difference, whatever ignis the
        // wand already held.
        int ignis = TCItems.CASTING_WAND.get().vis(wand, TCAspects.catalog().require("ignis"));

        player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, new BlockHitResult(cluster.m_252807_(), Direction.UP, cluster, false));

        // The cluster is used up, the blank drop becomes a gathering core seeded with the cluster's one primal.
        assertTrue(level.m_46859_(cluster));
        assertFalse(blank.m_6084_());
        // Only AuraCoreEntity instances that pass m_6084_ inside the cluster's box grown by 4 are
        // counted, and exactly one must exist.
        List<AuraCoreEntity> cores = level.m_6443_(AuraCoreEntity.class, new AABB(cluster).m_82400_(4), AuraCoreEntity::m_6084_);
        assertEquals(1, cores.size());
        assertEquals(60, cores.get(0).composition.amount("ignis"));
        // The wand must have paid exactly 84 * 100 of ignis, as vis() reports it.
        assertEquals(84 * 100, ignis - TCItems.CASTING_WAND.get().vis(wand, TCAspects.catalog().require("ignis")));
    }
}
