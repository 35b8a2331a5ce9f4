package solvedor.client;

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

/** The mod's research pages, as the research book shows an entry: opened from the knowledge book, each page through the renderer GadomancyClient registers for its type. */
class ResearchPagesTest {
    private static final String SCREEN = "screen ResearchBrowserScreen ";

    /** The player uses the knowledge book, opens the entry in the research book and sees what its pages draw. */
    static List<String> drawn(String research) {
        Minecraft client = StandInClient.start();
        BlockPos pos = StandInClient.place(Gadomancy.KNOWLEDGE_BOOK.get().m_49966_());
        StandInClient.level().m_46597_(pos.m_7495_(), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        try {
            StandInClient.use(pos);
            assertInstanceOf(ResearchBrowserScreen.class, client.f_91080_).open(research);
            return StandInClient.run(1).stream().map(Minecraft.Drawn::by).filter(by -> by.startsWith(SCREEN)).map(by -> by.substring(SCREEN.length())).toList();
        } finally {
            client.f_91074_.m_6915_();
            StandInClient.level().m_46597_(pos, Blocks.f_50016_.m_49966_());
            StandInClient.level().m_46597_(pos.m_7495_(), Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void thePackagerPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn("gadomancy:arcane_packager");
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
        assertTrue(drawn.contains("item minecraft:potion") || drawn.contains("item minecraft:splash_potion"), drawn::toString);
        assertTrue(drawn.containsAll(List.of("item minecraft:slime_ball", "item thaumcraft:quicksilver", "text limus 12")), drawn::toString);
    }

    @Test
    void theAuraEffectsEntryShowsEachLearnedAuraWithItsIconNameAndEffect() {
        StandInClient.start();
        KnowledgeSavedData knowledge = KnowledgeSavedData.get(StandInClient.level().m_7654_());
        for (String aura : List.of("gadomancy:aura/aer", "gadomancy:aura/ignis")) knowledge.complete(StandInClient.player().m_20148_(), aura);
        List<String> drawn = drawn("gadomancy:aura_effects");
        assertTrue(drawn.containsAll(List.of("text Aura Effects", "thaumcraft:textures/aspects/aer.png", "text Aer", "text Makes living",
            "thaumcraft:textures/aspects/ignis.png", "text Ignis")), drawn::toString);
    }
}
