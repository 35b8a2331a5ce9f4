/*
 * Covers the remote jar item both ways. A stack bound to a network places a jar whose entity takes
 * that network and uses up the stack. An unbound stack used on a placed jar takes the jar's
 * network without placing another jar, and a sneaking use in the air strips the stack's tag while
 * leaving the jar's network as it was.
 */
package solvedor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.automation.RemoteJarEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

class RemoteJarItemTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    /**
     * Each test sets its own block here first, so the tests do not depend on each other's order.
     */
    private final BlockPos stone = GameTestServer.area().m_7918_(8, 4, 8);

    @Test
    void aBoundJarPlacedInTheWorldJoinsTheStacksNetwork() {
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        UUID network = UUID.randomUUID();
        ItemStack stack = new ItemStack(Gadomancy.REMOTE_JAR_ITEM.get());
        // networkId is the key the placed jar reads; a random UUID makes the equality check below
        // meaningful.
        stack.m_41784_().m_128362_("networkId", network);
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        assertTrue(player.f_8941_.m_7179_(player, level, stack, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82512_(stone), Direction.UP, stone, false)).m_19077_());
        // The jar goes on top of the clicked face, one above stone.
        RemoteJarEntity jar = (RemoteJarEntity) level.m_7702_(stone.m_7494_());
        assertEquals(network, jar.network());
        assertTrue(stack.m_41619_());
    }

    @Test
    void aPlayersUseOnAJarBindsTheItemAndASneakingUseInTheAirClearsIt() {
        // Here the jar itself stands at stone, so the use targets a jar rather than a floor.
        level.m_46597_(stone, Gadomancy.REMOTE_JAR.get().m_49966_());
        ItemStack stack = new ItemStack(Gadomancy.REMOTE_JAR_ITEM.get());
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_7179_(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(stone), Direction.UP, stone, false));
        RemoteJarEntity jar = (RemoteJarEntity) level.m_7702_(stone);
        assertNotNull(jar.network());
        assertEquals(jar.network(), stack.m_41783_().m_128342_("networkId"));
        // Nothing appears above the jar: using the item on a jar binds it instead of placing.
        assertTrue(level.m_46859_(stone.m_7494_()));
        // Sneaking is on only for this use and turned off after, since the factory's player is
        // shared with later tests.
        player.m_20260_(true);
        player.f_8941_.m_6261_(player, level, stack, InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        assertFalse(player.m_21205_().m_41782_());
        // Clearing the item does not reach back and unbind the jar.
        assertNotNull(jar.network());
    }
}
