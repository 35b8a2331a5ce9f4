/*
 * Drives the research browser from start to finish. browse() starts the shared client, places the
 * knowledge book with an arcane pedestal at a second position, uses the book and records the first
 * frame, which shows the node grid. It then clicks the node of one research key and records the
 * next frame, which shows that entry's pages. Both lists keep only draws whose drawer description
 * starts with the screen prefix, with the prefix removed, so tests compare entries such as item
 * ids, texture paths or "text ..." labels. The aura-effects test first completes two aura keys for
 * the client's player in the server's knowledge data, so those auras have rows to draw.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import tc4revival.client.ResearchBrowserScreen;
import tc4revival.content.TCArcane;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchDefinition;

/**
 * The research book opened from the knowledge book: its nodes with the icons DynamicResearchIcons presents, and the
 * mod's research pages of the entry whose node is clicked, each through the renderer GadomancyClient registers for its type.
 */
class ResearchPagesTest {
    /**
     * Marks draws made by the research browser screen; screen() keeps only these and cuts the
     * prefix off, leaving entries such as "item gadomancy:arcane_packager".
     */
    private static final String SCREEN = "screen ResearchBrowserScreen ";

    /**
     * Draws in draw order: nodes from the frame after the book is used, pages from the frame after
     * the click.
     */
    private record Browsed(List<String> nodes, List<String> pages) {
    }

    /** The player uses the knowledge book, sees the research book's nodes, clicks the entry's node and sees what its pages draw. */
    static Browsed browse(String research) {
        Minecraft client = StandInClient.start();
        BlockPos pos = StandInClient.place(Gadomancy.KNOWLEDGE_BOOK.get().m_49966_());
        StandInClient.level().m_46597_(pos.m_7495_(), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        try {
            StandInClient.use(pos);
            // One tick and frame after the use lets the opened screen draw its node grid.
            List<String> nodes = screen(StandInClient.run(1));
            // The browser lays the catalog's nodes out 16 to a row, 24 px apart from (10, 10).
            int node = ResearchCatalogs.bundled().all().stream().map(ResearchDefinition::key).toList().indexOf(research);
            // The click lands on the node's centre, 8 px into its cell. For example index 17 is
            // column 1, row 1, so the click goes to (42, 42). The instance check fails the test if
            // using the book opened some other screen.
            assertInstanceOf(ResearchBrowserScreen.class, client.f_91080_).m_6375_(18 + node % 16 * 24, 18 + node / 16 * 24, 0);
            // A second tick and frame shows the entry that the click opened.
            return new Browsed(nodes, screen(StandInClient.run(1)));
        } finally {
            client.f_91074_.m_6915_();
            StandInClient.level().m_46597_(pos, Blocks.f_50016_.m_49966_());
            StandInClient.level().m_46597_(pos.m_7495_(), Blocks.f_50016_.m_49966_());
        }
    }

    private static List<String> screen(List<Minecraft.Drawn> drawn) {
        return drawn.stream().map(Minecraft.Drawn::by).filter(by -> by.startsWith(SCREEN)).map(by -> by.substring(SCREEN.length())).toList();
    }

    /**
     * Returns only the page draws, for tests that never look at the node grid.
     */
    static List<String> drawn(String research) {
        return browse(research).pages();
    }

    @Test
    void theNodesShowTheModsIconsAndTheClickedOneOpensItsEntry() {
        Browsed browsed = browse("gadomancy:arcane_packager");
        // A node shows the icon supplied for its entry: a texture for one entry and one of two
        // eldritch stone items for another. The packager's own item is drawn only once its entry
        // is open.
        assertTrue(browsed.nodes().contains("gadomancy:textures/items/r_runicupg.png"), browsed.nodes()::toString);
        assertTrue(browsed.nodes().stream().anyMatch(List.of("item thaumcraft:eldritch_stone", "item thaumcraft:eldritch_pedestal_stone")::contains), browsed.nodes()::toString);
        assertFalse(browsed.nodes().contains("item gadomancy:arcane_packager"), browsed.nodes()::toString);
        assertTrue(browsed.pages().contains("item gadomancy:arcane_packager"), browsed.pages()::toString);
    }

    @Test
    void thePackagerPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn("gadomancy:arcane_packager");
        // The page draws the recipe's output, its components and its aspect cost as text, here
        // "aer 20".
        assertTrue(drawn.containsAll(List.of("item gadomancy:arcane_packager", "item minecraft:piston", "item gadomancy:aura_core_aer", "text aer 20")), drawn::toString);
    }

    @Test
    void theRemoteJarPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn("gadomancy:remote_jar");
        assertTrue(drawn.containsAll(List.of("item gadomancy:remote_jar", "item thaumcraft:essentia_mirror", "item thaumcraft:greatwood_log")), drawn::toString);
    }

    @Test
    void theDisguisePagesDrawArmourAndAPotionOntoArmour() {
        List<String> drawn = drawn("gadomancy:armor_disguise");
        // Either potion item is accepted.
        assertTrue(drawn.contains("item minecraft:potion") || drawn.contains("item minecraft:splash_potion"), drawn::toString);
        assertTrue(drawn.containsAll(List.of("item minecraft:slime_ball", "item thaumcraft:quicksilver", "text limus 12")), drawn::toString);
    }

    @Test
    void theAuraEffectsEntryShowsEachLearnedAuraWithItsIconNameAndEffect() {
        StandInClient.start();
        KnowledgeSavedData knowledge = KnowledgeSavedData.get(StandInClient.level().m_7654_());
        // Both aura keys are completed before browsing, because only learned auras are expected
        // among the drawn rows.
        for (String aura : List.of("gadomancy:aura/aer", "gadomancy:aura/ignis")) knowledge.complete(StandInClient.player().m_20148_(), aura);
        List<String> drawn = drawn("gadomancy:aura_effects");
        assertTrue(drawn.containsAll(List.of("text Aura Effects", "thaumcraft:textures/aspects/aer.png", "text Aer", "text Makes living",
            "thaumcraft:textures/aspects/ignis.png", "text Ignis")), drawn::toString);
    }
}
