/*
 * Arcane crafting recipe for the remote jar whose mirror ingredient depends on the allowMirrors
 * server setting. On creation it keeps a copy of the JSON and builds a second recipe from an
 * alternate copy, in which an essentia mirror under key M becomes mirrored glass. matches and
 * displayDefinition pick between the two each time they are called. The serializer sends the raw
 * JSON as a string and rebuilds the whole recipe from it on the receiving side.
 */
package solvedor.automation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import solvedor.Gadomancy;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import tc4revival.config.TCConfig;
import tc4revival.content.ArcaneRecipe;

public class RemoteJarRecipe extends ArcaneRecipe {
    protected final ArcaneRecipe noMirrors;
    protected final JsonObject raw;

    public RemoteJarRecipe(ResourceLocation id, JsonObject json) {
        super(id, json);
        // Deep copy, so later edits to the passed object do not change what is sent or displayed.
        this.raw = json.deepCopy();
        this.noMirrors = new ArcaneRecipe(id, alternate(json));
    }

    /** Copy of the recipe with the essentia mirror ingredient replaced by mirrored glass. */
    public static JsonObject alternate(JsonObject source) {
        JsonObject json = source.deepCopy();
        // The JSON must have a key object with an M entry; only an item entry naming the essentia
        // mirror is replaced, and anything else is kept.
        JsonObject mirror = json.getAsJsonObject("key").getAsJsonObject("M");
        if (mirror.has("item") && mirror.get("item").getAsString().equals("thaumcraft:essentia_mirror"))
            mirror.addProperty("item", "thaumcraft:mirrored_glass");
        return json;
    }

    @Override public boolean matches(CraftingContainer grid, Level level) {
        // The setting is read on every call, so a change takes effect without reloading recipes.
        return TCConfig.SERVER.allowMirrors.get() ? super.matches(grid, level) : noMirrors.matches(grid, level);
    }

    public JsonObject displayDefinition() {
        return TCConfig.SERVER.allowMirrors.get() ? raw.deepCopy() : alternate(raw);
    }

    public RecipeSerializer<?> m_7707_() { return Gadomancy.REMOTE_JAR_RECIPE.get(); }

    public boolean m_5818_(Container container, Level level) {
        // The cast assumes the container is a crafting grid.
        return matches((CraftingContainer) container, level);
    }

    public static class Serializer implements RecipeSerializer<RemoteJarRecipe> {
        @Override public RemoteJarRecipe m_6729_(ResourceLocation id, JsonObject json) { return new RemoteJarRecipe(id, json); }

        @Override public RemoteJarRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // The 1048576-character limit matches the one used when writing.
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1048576)).getAsJsonObject());
        }

        @Override public void m_6178_(FriendlyByteBuf buffer, RemoteJarRecipe recipe) {
            buffer.m_130072_(recipe.raw.toString(), 1048576);
        }
    }
}
