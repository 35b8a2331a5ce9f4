// Stand-in for Minecraft's RecipeManager: the recipes of the data packs (data/<namespace>/recipes/), each read by
// the serializer its "type" names; a recipe that cannot be read is left out, as the game logs and skips it.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        super("recipes");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files) {
        recipes.clear();
        files.forEach((id, json) -> {
            try {
                JsonObject object = json.getAsJsonObject();
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(object.get("type").getAsString()));
                if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type " + object.get("type"));
                recipes.put(id, serializer.m_6729_(id, object));
            } catch (RuntimeException e) {
                System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
            }
        });
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
