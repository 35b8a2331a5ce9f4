// Stand-in for the host mod's arcane workbench recipe, read from its JSON.
package tc4revival.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class ArcaneRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final JsonObject json;

    public ArcaneRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.json = json;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return TCRecipes.ARCANE.get();
    }

    /** Reads the recipe from its JSON; over the network the JSON text is sent. */
    public static class Serializer implements RecipeSerializer<ArcaneRecipe> {
        @Override
        public ArcaneRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new ArcaneRecipe(id, json);
        }

        @Override
        public ArcaneRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1024 * 1024)).getAsJsonObject());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ArcaneRecipe recipe) {
            buffer.m_130072_(recipe.json.toString(), 1024 * 1024);
        }
    }
}
