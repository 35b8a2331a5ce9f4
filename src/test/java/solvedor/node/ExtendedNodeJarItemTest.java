/*
 * Covers the extended node jar both ways. The first test writes a jar stack by hand: a hungry node
 * holding 12 terra, with a Gadomancy extension of type gadomancy:growing whose growth records 4.5
 * terra saturation. It places the stack on a floor block, then uses a wand on the jar to release a
 * growing node that kept every value. The second test frames an aura node marked as growing and
 * uses a wand on the frame to jar it, checking that the extension carries into the jar.
 */
package solvedor.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeType;
import tc4revival.content.NodeJarData;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;

import thaumcraft.api.ThaumcraftApiHelper;

class ExtendedNodeJarItemTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos floor = GameTestServer.area().m_7918_(3, 3, 3);

    @Test
    void placingTheJarItemRestoresItsGrowingNode() {
        Aspect terra = TCAspects.catalog().require("terra");
        CompoundTag tag = new NodeJarData(new AspectAmounts().add(terra, 12), AuraNodeType.HUNGRY, null, "jarred").write();
        // The saturation value goes into a freshly saved growth compound, so it sits where loading
        // looks for it.
        CompoundTag growth = new GrowingSaturation().save();
        growth.m_128469_("Saturation").m_128347_("terra", 4.5);
        CompoundTag extension = new CompoundTag();
        extension.m_128359_("Type", "gadomancy:growing");
        extension.m_128365_("Growth", growth);
        // The extension sits under Gadomancy, beside the keys NodeJarData wrote.
        tag.m_128365_("Gadomancy", extension);
        ItemStack stack = new ItemStack(Gadomancy.EXTENDED_JAR_ITEM.get());
        stack.m_41751_(tag);

        level.m_46597_(floor, Blocks.f_50069_.m_49966_());
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "JarPlacer"));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_7179_(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(floor.m_252807_(), Direction.UP, floor, false));
        // The jar's entity is one above floor, on the clicked face.
        ExtendedNodeJarEntity jar = (ExtendedNodeJarEntity) level.m_7702_(floor.m_7494_());
        assertEquals(12, jar.contents().aspects().amount(terra));
        assertEquals("gadomancy:growing", jar.extension.m_128461_("Type"));

        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, new BlockHitResult(floor.m_7494_().m_252807_(), Direction.UP, floor.m_7494_(), false));
        // Releasing replaces the jar with the node at the same position.
        ExtendedNodeEntity node = (ExtendedNodeEntity) level.m_7702_(floor.m_7494_());
        assertTrue(node.growing());
        assertEquals(AuraNodeType.HUNGRY, node.nodeType());
        assertEquals(12, node.permanentBase().amount(terra));
        // The 4.5 has survived two loads: item to jar, then jar to node.
        assertEquals(4.5, node.growth.saturation.get("terra"));
    }

    @Test
    void aWandOnTheFrameOfAGrowingNodeJarsItInTheExtendedJar() {
        BlockPos node = floor.m_7918_(1, 2, 1);
        // A 3 by 4 by 3 box round node: the top layer, two above node, gets one block and the
        // other layers another.
        for (BlockPos pos : BlockPos.m_121940_(node.m_7918_(-1, -1, -1), node.m_7918_(1, 2, 1))) {
            level.m_46597_(pos, (pos.m_123342_() == node.m_123342_() + 2 ? Blocks.f_50398_ : Blocks.f_50058_).m_49966_());
        }
        level.m_46597_(node, TCArcane.AURA_NODE.get().m_49966_());
        // convert turns the plain aura node into an extended one, whose extension is then set to
        // the growing type by name.
        ExtendedNodeEntity.convert(level, node).extension = "gadomancy:growing";
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "NodeJarrer"));
        ThaumcraftApiHelper.completeResearch(player, "NODEJAR");
        ItemStack wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF, WandParts.Cap.GOLD, false, true);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        BlockPos glass = node.m_122012_();
        // The click lands on the frame block north of node, on its north face.
        player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, new BlockHitResult(glass.m_252807_(), Direction.NORTH, glass, false));
        // Jarring clears that frame block.
        assertTrue(level.m_46859_(glass));
        // The jar takes node's position, and the extension name comes back as Type in the jar's
        // compound.
        assertEquals("gadomancy:growing", ((ExtendedNodeJarEntity) level.m_7702_(node)).extension.m_128461_("Type"));
    }
}
