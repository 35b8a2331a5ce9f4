/*
 * Drives the node manipulator and the ancient pedestal through a fake player's block use and
 * breaking, in the shared game-test level. The first test stacks a focus and an aura node above
 * the manipulator and puts four stone columns at its corners. It then checks how forming, handing
 * over the wand and breaking a pillar change the blocks and the block entity. The second test
 * checks that an eye placed by hand comes back as exactly one drop.
 */
package solvedor.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import net.minecraftforge.common.util.FakePlayerFactory;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

class NodeManipulatorBlockTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos at = GameTestServer.area().m_7918_(5, 5, 5);

    @Test
    void aWandUsedOnTheManipulatorFormsTheStructure() {
        level.m_46597_(at, Gadomancy.MANIPULATOR.get().m_49966_());
        level.m_46597_(at.m_7494_(), Gadomancy.RANDOMIZATION_FOCUS.get().m_49966_());
        level.m_46597_(at.m_6630_(2), TCArcane.AURA_NODE.get().m_49966_());
        ((AuraNodeBlockEntity) level.m_7702_(at.m_6630_(2))).configure(new AspectAmounts().add(TCAspects.catalog().require("aer"), 20), AuraNodeType.NORMAL, null, "block-test", false);
        // Each of the four diagonal corners gets a pedestal stone with an eldritch stone on top;
        // forming turns these columns into the pillars checked below.
        for (int x : new int[] { -1, 1 }) for (int z : new int[] { -1, 1 }) {
            level.m_46597_(at.m_7918_(x, 0, z), TCEldritch.PEDESTAL_STONE.get().m_49966_());
            level.m_46597_(at.m_7918_(x, 1, z), TCEldritch.STONE.get().m_49966_());
        }
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Manipulator"));
        ThaumcraftApiHelper.completeResearch(player, "gadomancy:node_manipulator");
        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // This aims at the centre of the manipulator's top face, and the same hit is reused for
        // both wand uses.
        BlockHitResult hit = new BlockHitResult(at.m_252807_(), Direction.UP, at, false);
        player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, hit);
        NodeManipulatorEntity tile = (NodeManipulatorEntity) level.m_7702_(at);
        assertTrue(tile.formed);
        // Only the (1, 0, -1) column is checked: its base must become a pillar and its top a
        // pillar top.
        assertTrue(level.m_8055_(at.m_7918_(1, 0, -1)).m_60713_(Gadomancy.PILLAR.get()));
        assertTrue(level.m_8055_(at.m_7918_(1, 1, -1)).m_60713_(Gadomancy.PILLAR_TOP.get()));

        // Once formed, the wand used again goes from the hand onto the manipulator.
        player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, hit);
        // Both ends are checked: the hand is now empty and slot 0 of the manipulator holds a
        // casting wand.
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(tile.m_8020_(0).m_41720_() instanceof CastingWandItem);

        // The manipulator ticks with its level: a broken pillar undoes the structure.
        level.m_7471_(at.m_7918_(1, 1, -1), false);
        // One full server tick runs the manipulator's check. The (-1, 0, 1) column was never
        // touched, yet it must also turn back to pedestal stone once one pillar top is gone.
        level.m_7654_().tick();
        assertFalse(tile.formed);
        assertTrue(level.m_8055_(at.m_7918_(-1, 0, 1)).m_60713_(TCEldritch.PEDESTAL_STONE.get()));
    }

    @Test
    void anEyePutOnAnAncientPedestalByHandDropsWhenThePedestalIsBroken() {
        level.m_46597_(at, Gadomancy.ANCIENT_PEDESTAL.get().m_49966_());
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        ItemStack eye = new ItemStack(TCEldritch.ELDRITCH_EYE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, eye);
        // Using the eye on the pedestal shrinks the very stack the player holds, so this ItemStack
        // object is empty afterwards.
        player.f_8941_.m_7179_(player, level, eye, InteractionHand.MAIN_HAND, new BlockHitResult(at.m_252807_(), Direction.UP, at, false));
        assertTrue(eye.m_41619_());
        // The pedestal is broken through the player's game mode, the path mining takes, so the
        // block's drop handling runs.
        player.f_8941_.m_9280_(at);
        // Exactly one eye entity may lie within a block of the pedestal: the stored eye comes out
        // once, neither lost nor doubled.
        assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(at).m_82400_(1), item -> item.m_32055_().m_150930_(TCEldritch.ELDRITCH_EYE.get())).size());
    }
}
