/*
 * Checks two golem goals that must act when no path reaches their target: a bodyguard whose owner
 * is far off, and a breaker whose nearest marked block has no reachable face. Each test lays a
 * small floor in the shared game-test overworld and spawns a silverwood golem through golem, which
 * restores it from a placer with home and the owner name GolemOwner and installs the task. The
 * test then ticks the server, asserts where things ended, and removes its entities in finally so
 * later tests start from an empty area.
 */
package solvedor.golem;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMarker;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;

/** The golem goals that act when no path reaches their target. */
class GolemPathsTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    /**
     * Both tests spawn the golem here, inside the game-test area.
     */
    private final BlockPos home = GameTestServer.area().m_7918_(4, 4, 8);

    /**
     * Sets the golem's position, restores it with home and the name GolemOwner, and installs the
     * task, all before it joins the level, so its goals exist from its first tick.
     */
    private GolemEntity golem(BlockPos at, ResourceLocation task) {
        GolemEntity golem = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(level);
        // Adding 0.5 on x and z centres the golem on the block.
        golem.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        GolemPlacerItem.restore(golem, Gadomancy.SILVERWOOD_GOLEM.get().m_7968_(), GolemMaterial.WOOD, home, Direction.UP, "GolemOwner");
        GadGolems.install(golem, task);
        level.m_7967_(golem);
        return golem;
    }

    /**
     * Takes one block beneath each end of the box, so whatever stands at the given height has a
     * floor under it.
     */
    private void floor(BlockPos from, BlockPos to) {
        for (BlockPos pos : BlockPos.m_121940_(from.m_7495_(), to.m_7495_())) level.m_46597_(pos, Blocks.f_50069_.m_49966_());
    }

    @Test
    void aBodyguardBeyondItsFollowRangeTeleportsToItsOwner() {
        // Forty blocks off, out of the test areas (z 0 to 15).
        BlockPos at = home.m_7918_(0, 0, -40);
        // Both spots need a floor: home for the golem, and a 5 by 5 patch round the owner.
        floor(home, home);
        floor(at.m_7918_(-2, 0, -2), at.m_7918_(2, 0, 2));
        FakePlayer owner = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "GolemOwner"));
        // Half a block below the block's centre puts the owner's feet on the floored patch.
        owner.m_146884_(at.m_252807_().m_82520_(0, -0.5, 0));
        level.m_8834_(owner);
        GolemEntity golem = golem(home, GadGolems.BODYGUARD);
        try {
            // Twenty ticks is far too few to walk forty blocks, so only a jump to the owner can
            // pass the check below.
            for (int tick = 0; tick < 20; tick++) level.m_7654_().tick();
            assertTrue(golem.m_20280_(owner) < 9, () -> "at " + golem.m_20182_());
        } finally {
            golem.m_146870_();
            owner.m_146870_();
        }
    }

    @Test
    void aBreakerGivesUpOnABlockWhoseFaceIsCoveredAndBreaksTheNext() {
        BlockPos covered = home.m_7918_(0, 0, 2), open = home.m_7918_(-3, -1, 0);
        floor(open.m_7494_(), home);
        // Filling covered and the block on its marked north side leaves that face with nowhere to
        // stand.
        level.m_46597_(covered, Blocks.f_50069_.m_49966_());
        level.m_46597_(covered.m_122012_(), Blocks.f_50069_.m_49966_());
        GolemEntity golem = golem(home, GadGolems.BREAK);
        golem.filters().sample(0, new ItemStack(Items.f_41905_));
        golem.filters().sample(1, new ItemStack(Items.f_42385_));
        golem.configuration().toggle(6, true);
        golem.carried(new ItemStack(Items.f_42385_));
        // The covered block's north face is nearer, but nothing reaches it.
        golem.markers().replace(List.of(new GolemMarker(covered, level.m_46472_().m_135782_(), Direction.NORTH, (byte) -1),
            new GolemMarker(open, level.m_46472_().m_135782_(), Direction.UP, (byte) -1)));
        try {
            // The loop ends as soon as open is cleared, giving the golem up to 800 ticks to try
            // covered, give up and go on.
            for (int tick = 0; tick < 800 && !level.m_46859_(open); tick++) level.m_7654_().tick();
            assertTrue(level.m_46859_(open));
            // covered still standing shows the golem broke nothing it could not reach.
            assertFalse(level.m_46859_(covered));
        } finally {
            golem.m_146870_();
        }
    }
}
