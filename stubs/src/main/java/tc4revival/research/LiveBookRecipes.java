// Stand-in for the host mod's LiveBookRecipes: the rows a recipe page of the research book shows, read from the
// level's own recipes (their display definitions), so the book shows what crafting really makes.
package tc4revival.research;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.content.InfusionRecipe;

public class LiveBookRecipes {
    public record View(ResourceLocation id, ItemStack output) {
    }

    /** One row per infusion recipe the page refers to that the level knows; other ids show nothing. */
    public static List<View> resolve(Level level, ResearchPage page) {
        List<View> rows = new ArrayList<>();
        for (String id : page.recipe().ids()) {
            level.m_7465_().m_44043_(new ResourceLocation(id)).ifPresent(recipe -> {
                if (recipe instanceof InfusionRecipe infusion) {
                    rows.add(new View(recipe.m_6423_(), InfusionRecipe.stack(infusion.displayDefinition().getAsJsonObject("result"))));
                }
            });
        }
        return rows;
    }
}
