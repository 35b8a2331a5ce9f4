/*
 * Checks how many vertices are drawn for nodes, and with which texture, both for an extended node
 * in the world and for node items held in the main hand. aspects builds an amount of 10 for each
 * named aspect. drawn sums the vertices of every draw whose description starts with a prefix and
 * appends their textures, so one string holds both the count and the textures. StandInClient is
 * started once in the static initializer, before any test of the class runs.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.node.ExtendedNodeEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeType;
import tc4revival.content.NodeJarData;

/** Nodes as the client shows them: a square for the core and one per aspect the server's node holds, in the world and in hand. */
class NodeLooksTest {
    private static final String NODES = "thaumcraft:textures/misc/nodes.png";

    static {
        StandInClient.start();
    }

    private static AspectAmounts aspects(String... tags) {
        AspectAmounts amounts = new AspectAmounts();
        for (String tag : tags) amounts.add(TCAspects.catalog().require(tag), 10);
        return amounts;
    }

    /** The vertices of the draws whose drawer's description starts with the prefix, and their textures. */
    private static String drawn(List<Minecraft.Drawn> drawn, String prefix) {
        return drawn.stream().filter(one -> one.by().startsWith(prefix)).mapToInt(Minecraft.Drawn::vertices).sum() + " " + StandInClient.textures(drawn, prefix);
    }

    @Test
    void anExtendedNodeShowsTheAspectsItHoldsOnTheServer() {
        BlockPos pos = StandInClient.place(Gadomancy.EXTENDED_NODE.get().m_49966_());
        String by = "ExtendedNodeRenderer " + StandInClient.at(pos);
        try {
            ExtendedNodeEntity node = (ExtendedNodeEntity) StandInClient.level().m_7702_(pos);
            node.configure(aspects("aer", "ignis", "terra"), AuraNodeType.NORMAL, null, "looks", false);
            // Three aspects give 16 vertices: one four-vertex square for the core and one for each
            // aspect, 4 + 3 × 4 = 16.
            assertEquals(16 + " " + List.of(NODES), drawn(StandInClient.run(1), by));
            // Taking all 10 ignis empties that aspect, so the next frame shows the core plus two
            // aspects, 12 vertices.
            node.take(TCAspects.catalog().require("ignis"), 10);
            assertEquals(12 + " " + List.of(NODES), drawn(StandInClient.run(1), by));
        } finally {
            StandInClient.level().m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void nodeItemsInHandAreDrawnAsNodes() {
        try {
            // The creative node shows four aspects, drawn three times.
            StandInClient.hold(new ItemStack(Gadomancy.CREATIVE_NODE.get()));
            // Four aspects make five squares, 20 vertices, and drawing them three times gives 3 ×
            // 20 = 60.
            assertEquals(60 + " " + List.of(NODES), drawn(StandInClient.run(1), "item gadomancy:creative_node in MAIN_HAND"));
            ItemStack jar = new ItemStack(Gadomancy.EXTENDED_JAR_ITEM.get());
            jar.m_41751_(new NodeJarData(aspects("aer", "aqua"), AuraNodeType.NORMAL, null, "looks").write());
            StandInClient.hold(jar);
            // Two aspects in the jar's NodeJarData give the core plus two squares, 3 × 4 = 12
            // vertices, drawn once.
            assertEquals(12 + " " + List.of(NODES), drawn(StandInClient.run(1), "item gadomancy:extended_node_jar in MAIN_HAND"));
        } finally {
            // The main hand is emptied so later tests start with nothing held.
            StandInClient.hold(ItemStack.f_41583_);
        }
    }
}
