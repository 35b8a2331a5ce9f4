package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;

import thaumcraft.api.client.ResearchPageRenderers;

/** The mod's research pages, drawn as the book draws a page (their registration comes with GadomancyClient). */
class ResearchPagesTest {
    private static List<String> drawn(ResearchPageRenderers.Renderer page) {
        StandInClient.start();
        GuiGraphics graphics = new GuiGraphics();
        page.render(new ResearchPageRenderers.Context(null, new ResearchPageRenderers.Bounds(20, 10, 140, 180)), graphics, 0, 0, 0);
        return graphics.drawn().stream().map(GuiGraphics.Drawn::what).toList();
    }

    @Test
    void thePackagerPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn(new PackagerRecipePage());
        assertTrue(drawn.containsAll(List.of("item gadomancy:arcane_packager", "item minecraft:piston", "item gadomancy:aura_core_aer", "text aer 20")), drawn::toString);
    }

    @Test
    void theRemoteJarPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn(new RemoteJarRecipePage());
        assertTrue(drawn.containsAll(List.of("item gadomancy:remote_jar", "item thaumcraft:essentia_mirror", "item thaumcraft:greatwood_log")), drawn::toString);
    }

    @Test
    void theInvisibleDisguisePageDrawsAPotionOntoArmour() {
        List<String> drawn = drawn(new DisguiseRecipePage(true));
        assertTrue(drawn.contains("item minecraft:potion") || drawn.contains("item minecraft:splash_potion"), drawn::toString);
        assertTrue(drawn.containsAll(List.of("item minecraft:slime_ball", "item thaumcraft:quicksilver", "text limus 12")), drawn::toString);
    }
}
