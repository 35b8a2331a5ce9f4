/*
 * Checks that the research browser's drawing of a node changes over time for some research keys
 * and depends on what the client's player knows. The helper node draws one node into a fresh
 * GuiGraphics and returns the list of what was drawn, so two calls can be compared directly. Each
 * test calls StandInClient.start before it draws anything.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;

import tc4revival.aspect.recipe.RecipeAspectData;
import tc4revival.client.ResearchBrowserArtwork;
import tc4revival.research.ResearchBrowser;
import tc4revival.research.ResearchDefinition;

import thaumcraft.api.ThaumcraftApiHelper;

class DynamicResearchIconsTest {
    /** What the research browser draws for the research's node at the time. */
    private static List<String> node(String research, long milliseconds) {
        GuiGraphics graphics = new GuiGraphics();
        // Every node gets the same fallback icon, a plain book stack, so any difference between
        // calls comes only from the research key and the time.
        ResearchDefinition.Stack icon = new ResearchDefinition.Stack(new RecipeAspectData.Key("minecraft:book", 0), 1, false, Optional.empty(), Optional.empty());
        ResearchBrowserArtwork.drawNode(graphics, new ResearchBrowser.Node(new ResearchDefinition(research, List.of(), Map.of()), icon, false),
            0, 0, 0, milliseconds, Set.of(), ResearchBrowserArtwork.ITEMS);
        return graphics.drawn().stream().map(GuiGraphics.Drawn::what).toList();
    }

    @Test
    void theIconsCycleEachSecondAndTheRunicShieldGetsItsOverlay() {
        StandInClient.start();
        // The frame at 1000 ms must differ from the frame at 0, while the frame at 2500 ms falls
        // in second 2 and must equal it. So the cycle steps once per second and its length in
        // seconds divides 2.
        assertNotEquals(node("gadomancy:ancient_stones", 0), node("gadomancy:ancient_stones", 1_000));
        assertEquals(node("gadomancy:ancient_stones", 0), node("gadomancy:ancient_stones", 2_500));
        assertEquals(List.of("item minecraft:book"), node("thaumcraft:other", 0));
        assertTrue(node("gadomancy:golem_runic_shield", 0).contains("gadomancy:textures/items/r_runicupg.png"));
    }

    @Test
    void theStickyJarShowsTheVoidJarOnceTheClientsPlayerKnowsIt() {
        StandInClient.start();
        ThaumcraftApiHelper.completeResearch(StandInClient.player(), "JARVOID");
        // The client's player is the server's player (one id): its knowledge reaches the browser.
        assertTrue(LongStream.range(0, 20).anyMatch(second -> node("gadomancy:sticky_jar", second * 1_000).contains("item thaumcraft:void_jar")));
    }
}
