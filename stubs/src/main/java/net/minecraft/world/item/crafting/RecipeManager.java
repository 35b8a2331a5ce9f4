// Stand-in for Minecraft's RecipeManager: the recipes of data/<namespace>/recipes/, each read by the serializer its
// "type" names (a recipe of an unknown type is logged and left out).
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        DataPacks.read("recipes").forEach((id, json) -> {
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (serializer == null) LOGGER.error("Parsing error loading recipe {}: unknown type {}", id, json.get("type"));
            else recipes.put(id, serializer.m_6729_(id, json));
        });
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
