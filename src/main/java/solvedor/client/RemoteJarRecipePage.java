/*
 * Renders the remote jar's arcane recipe on a research page. It fetches the loaded
 * gadomancy:remote_jar recipe from the client level, rebuilds its display definition as an inline
 * arcane-crafting page JSON, decodes that through ResearchPage and hands it to
 * ResearchCraftingArtwork. Nothing is drawn without a level or when that id does not resolve to a
 * RemoteJarRecipe.
 */
package solvedor.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import solvedor.automation.RemoteJarRecipe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

import tc4revival.client.ResearchCraftingArtwork;
import tc4revival.research.ResearchPage;

import thaumcraft.api.client.ResearchPageRenderers;

public class RemoteJarRecipePage implements ResearchPageRenderers.Renderer {
    @Override
    public void render(ResearchPageRenderers.Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ClientLevel world = Minecraft.m_91087_().f_91073_; if (world == null) return;
        Recipe<?> loaded = world.m_7465_().m_44043_(new ResourceLocation("gadomancy", "remote_jar")).orElse(null);
        if (!(loaded instanceof RemoteJarRecipe recipe)) return;
        JsonObject definition = recipe.displayDefinition();
        JsonObject inline = new JsonObject();
        inline.addProperty("kind", "inline_arcane"); inline.addProperty("research", "gadomancy:remote_jar");
        // The grid is fixed at 3 by 2 rather than read from the pattern, and the elements fill it
        // in reading order.
        inline.addProperty("width", 3); inline.addProperty("height", 2); inline.addProperty("mirrored", true);
        inline.add("output", definition.get("result")); inline.add("aspects", definition.get("vis"));
        JsonObject sequence = new JsonObject(); sequence.addProperty("kind", "sequence");
        JsonArray elements = new JsonArray();
        // Each pattern character becomes one element, row by row. A character missing from the key
        // becomes an empty sequence so later cells keep their positions; a row "A B" with only A
        // in the key yields stack, empty, stack.
        for (JsonElement row : definition.getAsJsonArray("pattern"))
            for (char symbol : row.getAsString().toCharArray()) {
                JsonObject element = new JsonObject(); JsonElement ingredient = definition.getAsJsonObject("key").get(String.valueOf(symbol));
                if (ingredient == null) { element.addProperty("kind", "sequence"); element.add("elements", new JsonArray()); }
                else { element.addProperty("kind", "stack"); element.add("stack", ingredient.deepCopy()); }
                elements.add(element);
            }
        sequence.add("elements", elements); inline.add("ingredients", sequence);
        JsonObject page = new JsonObject(); page.addProperty("id", "gadomancy:remote_jar/preview");
        page.addProperty("type", "ARCANE_CRAFTING"); page.add("recipe", inline);
        // The grid is drawn 11 right and 2 down from the page bounds' origin.
        ResearchCraftingArtwork.draw(context.screen(), graphics, ResearchPage.decode(page), 0,
                context.bounds().x() + 11, context.bounds().y() + 2, mouseX, mouseY);
    }
}
