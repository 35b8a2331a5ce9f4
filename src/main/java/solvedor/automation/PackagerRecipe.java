/*
 * Arcane recipe that keeps a second copy of itself with key G changed from warded glass to plain
 * glass. TCConfig.SERVER.wardedStone selects which version matching and displayDefinition use. The
 * original JSON is kept as raw and written whole to the network. The reading side builds the
 * recipe from that string through the same constructor, so both copies are rebuilt there.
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

public class PackagerRecipe extends ArcaneRecipe {
    protected final ArcaneRecipe ordinaryGlass;
    protected final JsonObject raw;

    public PackagerRecipe(ResourceLocation id, JsonObject json) {
        super(id, json);
        // A deep copy keeps raw unaffected by later changes to the caller's object.
        raw = json.deepCopy();
        ordinaryGlass = new ArcaneRecipe(id, ordinary(json));
    }

    public static JsonObject ordinary(JsonObject source) {
        // Works on a copy, so source stays unchanged. The JSON must contain key.G as an object.
        // Only an exact "item" of thaumcraft:warded_glass is replaced, and other G entries pass
        // through unchanged.
        JsonObject json = source.deepCopy();
        JsonObject glass = json.getAsJsonObject("key").getAsJsonObject("G");
        if (glass.has("item") && glass.get("item").getAsString().equals("thaumcraft:warded_glass"))
            glass.addProperty("item", "minecraft:glass");
        return json;
    }

    @Override public boolean matches(CraftingContainer grid, Level level) {
        return TCConfig.SERVER.wardedStone.get() ? super.matches(grid, level) : ordinaryGlass.matches(grid, level);
    }

    public JsonObject displayDefinition() {
        return TCConfig.SERVER.wardedStone.get() ? raw.deepCopy() : ordinary(raw);
    }

    @Override public RecipeSerializer<?> m_7707_() { return Gadomancy.PACKAGER_RECIPE.get(); }
    @Override public boolean m_5818_(Container container, Level level) {
        // The cast requires the container to be a CraftingContainer.
        return matches((CraftingContainer) container, level);
    }

    public static class Serializer implements RecipeSerializer<PackagerRecipe> {
        @Override public PackagerRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new PackagerRecipe(id, json);
        }

        @Override public PackagerRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // The reader and the writer in m_6178_ use the same 0x100000 limit for the JSON
            // string.
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(0x100000)).getAsJsonObject());
        }

        @Override public void m_6178_(FriendlyByteBuf buffer, PackagerRecipe recipe) {
            buffer.m_130072_(recipe.raw.toString(), 0x100000);
        }
    }
}
