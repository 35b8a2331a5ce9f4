/*
 * Renders the research page for the arcane packager recipe by rebuilding it each frame as an
 * inline arcane crafting page. The recipe is looked up by id among the client level's recipes. Its
 * display JSON is translated into the page format that ResearchPage.decode reads, and
 * ResearchCraftingArtwork draws the decoded page inside the page bounds. Nothing is drawn when
 * there is no level or the id does not resolve to a PackagerRecipe.
 */
package solvedor.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import solvedor.automation.PackagerRecipe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

import tc4revival.client.ResearchCraftingArtwork;
import tc4revival.research.ResearchPage;

import thaumcraft.api.client.ResearchPageRenderers;

public class PackagerRecipePage implements ResearchPageRenderers.Renderer {
    @Override
    public void render(ResearchPageRenderers.Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null)
            return;
        Recipe<?> recipe = level.m_7465_()
                .m_44043_(new ResourceLocation("gadomancy", "arcane_packager")).orElse(null);
        if (!(recipe instanceof PackagerRecipe pr))
            return;
        // Builds an inline arcane crafting page from the recipe's display definition
        JsonObject def = pr.displayDefinition();
        JsonObject inline = new JsonObject();
        inline.addProperty("kind", "inline_arcane");
        inline.addProperty("research", "gadomancy:arcane_packager");
        // The grid is declared as 3 by 3 whatever the pattern size, and the flattened cells below
        // fill it row by row.
        inline.addProperty("width", 3);
        inline.addProperty("height", 3);
        inline.addProperty("mirrored", true);
        // result and vis are passed through as the same JSON nodes, not copies.
        inline.add("output", def.get("result"));
        inline.add("aspects", def.get("vis"));
        JsonObject mat = new JsonObject();
        mat.addProperty("kind", "sequence");
        JsonArray cells = new JsonArray();
        // Each character of each pattern row becomes one cell, in row-major order. A character
        // with no key entry, such as a blank, becomes an empty sequence, which leaves that slot
        // empty. Rows "ABA", " C ", "ABA" give nine cells, two of them empty.
        for (JsonElement pat : def.getAsJsonArray("pattern")) {
            for (char ch : pat.getAsString().toCharArray()) {
                JsonObject cell = new JsonObject();
                JsonElement src = def.getAsJsonObject("key").get(String.valueOf(ch));
                if (src == null) {
                    cell.addProperty("kind", "sequence");
                    cell.add("elements", new JsonArray());
                } else {
                    cell.addProperty("kind", "stack");
                    // The deep copy keeps the page from sharing JSON nodes with the recipe's
                    // definition.
                    cell.add("stack", src.deepCopy());
                }
                cells.add(cell);
            }
        }
        mat.add("elements", cells);
        inline.add("ingredients", mat);
        JsonObject page = new JsonObject();
        page.addProperty("id", "gadomancy:arcane_packager/preview");
        page.addProperty("type", "ARCANE_CRAFTING");
        page.add("recipe", inline);
        // The page is drawn 11 right and 2 down from the origin of the page bounds.
        ResearchCraftingArtwork.draw(context.screen(), graphics, ResearchPage.decode(page), 0, context.bounds().x() + 11,
                context.bounds().y() + 2, mouseX, mouseY);
    }
}
