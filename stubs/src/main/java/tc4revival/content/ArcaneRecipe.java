// Stand-in for the host mod's arcane workbench recipe, read from its JSON.
package tc4revival.content;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class ArcaneRecipe implements Recipe<Container> {
    private final ResourceLocation id;

    public ArcaneRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return TCRecipes.ARCANE.get();
    }
}
