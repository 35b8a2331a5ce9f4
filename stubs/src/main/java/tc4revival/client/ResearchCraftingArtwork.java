// Stand-in for the host mod's ResearchCraftingArtwork: draws a crafting page's written recipe: the page's frame, the
// output, an infusion's input in the middle with its ingredients around it or an arcane recipe's grid, and the aspects
// with their amounts; an ingredient of several choices shows its first.
package tc4revival.client;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.InfusionRecipe;
import tc4revival.research.ResearchPage;

public class ResearchCraftingArtwork {
    public static void draw(Screen screen, GuiGraphics graphics, ResearchPage page, int index, int x, int y, int mouseX, int mouseY) {
        JsonObject recipe = ((ResearchPage.Inline) page.recipe()).recipe();
        boolean infusion = page.type() == ResearchPage.Type.INFUSION_CRAFTING;
        LegacyGui.blit(graphics, new ResourceLocation("thaumcraft", infusion ? "textures/gui/infusion.png" : "textures/gui/arcane.png"),
            x, y, 0, 0, 112, 160);
        graphics.m_280480_(stack(recipe.get("output")), x + 48, y);
        List<JsonElement> ingredients = recipe.getAsJsonObject("ingredients").getAsJsonArray("elements").asList();
        int width = recipe.has("width") ? recipe.get("width").getAsInt() : 3;
        for (int i = 0; i < ingredients.size(); i++) {
            double angle = 2 * Math.PI * i / ingredients.size();
            graphics.m_280480_(first(ingredients.get(i).getAsJsonObject()),
                infusion ? x + 48 + (int) (40 * Math.sin(angle)) : x + 24 + 24 * (i % width),
                infusion ? y + 72 - (int) (40 * Math.cos(angle)) : y + 40 + 24 * (i / width));
        }
        if (infusion) graphics.m_280480_(stack(recipe.get("input")), x + 48, y + 72);
        int at = x;
        if (recipe.get("aspects") instanceof JsonObject aspects) {
            for (Map.Entry<String, JsonElement> aspect : aspects.entrySet()) {
                at = graphics.m_280056_(Minecraft.m_91087_().f_91062_, aspect.getKey() + " " + aspect.getValue().getAsInt(), at, y + 136, 0x505050, false) + 6;
            }
        }
    }

    private static ItemStack stack(JsonElement json) {
        ItemStack stack = InfusionRecipe.stack(json.getAsJsonObject());
        if (json.getAsJsonObject().has("count")) stack.m_41764_(json.getAsJsonObject().get("count").getAsInt());
        return stack;
    }

    /** A stack option, or the first stack of a sequence of options; an empty sequence is an empty cell. */
    private static ItemStack first(JsonObject option) {
        if (option.get("kind").getAsString().equals("stack")) return stack(option.get("stack"));
        for (JsonElement element : option.getAsJsonArray("elements")) {
            ItemStack stack = first(element.getAsJsonObject());
            if (!stack.m_41619_()) return stack;
        }
        return ItemStack.f_41583_;
    }
}
