package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.GuiGraphics;

import tc4revival.research.ResearchPage;
import tc4revival.research.ResearchPages;

import thaumcraft.api.client.ResearchPageRenderers;

/** The mod's research pages, made by the renderers GadomancyClient registers for their types and drawn as the book draws a page. */
class ResearchPagesTest {
    static List<String> drawn(String type, JsonObject data) {
        StandInClient.start();
        GuiGraphics graphics = new GuiGraphics();
        ResearchPageRenderers.create(new ResearchPage.Custom(type, data)).render(new ResearchPageRenderers.Context(null, new ResearchPageRenderers.Bounds(20, 10, 140, 180)), graphics, 0, 0, 0);
        return graphics.drawn().stream().map(GuiGraphics.Drawn::what).toList();
    }

    @Test
    void thePackagerPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn("gadomancy:packager_recipe", new JsonObject());
        assertTrue(drawn.containsAll(List.of("item gadomancy:arcane_packager", "item minecraft:piston", "item gadomancy:aura_core_aer", "text aer 20")), drawn::toString);
    }

    @Test
    void theRemoteJarPageDrawsTheLoadedRecipe() {
        List<String> drawn = drawn("gadomancy:remote_jar_recipe", new JsonObject());
        assertTrue(drawn.containsAll(List.of("item gadomancy:remote_jar", "item thaumcraft:essentia_mirror", "item thaumcraft:greatwood_log")), drawn::toString);
    }

    @Test
    void theInvisibleDisguisePageDrawsAPotionOntoArmour() {
        JsonObject invisible = new JsonObject();
        invisible.addProperty("invisible", true);
        List<String> drawn = drawn("gadomancy:armor_disguise", invisible);
        assertTrue(drawn.contains("item minecraft:potion") || drawn.contains("item minecraft:splash_potion"), drawn::toString);
        assertTrue(drawn.containsAll(List.of("item minecraft:slime_ball", "item thaumcraft:quicksilver", "text limus 12")), drawn::toString);
    }

    @Test
    void theAuraEffectPageDrawsEachLearnedAuraWithItsIconNameAndEffect() {
        StandInClient.start();
        Set<String> learned = Set.of("gadomancy:aura/aer", "gadomancy:aura/ignis");
        ResearchPage page = ResearchPages.bundled().visible("gadomancy:aura_effects", learned::contains, Map.of()).get(1);
        List<String> drawn = drawn(((ResearchPage.Custom) page.recipe()).type(), ((ResearchPage.Custom) page.recipe()).data());
        assertTrue(drawn.containsAll(List.of("thaumcraft:textures/aspects/aer.png", "text Aer", "text Makes living",
            "thaumcraft:textures/aspects/ignis.png", "text Ignis")), drawn::toString);
    }
}
