// Stand-in for Minecraft's RecipeManager: the recipes of data/<namespace>/recipes/, each read by the serializer its
// "type" names unless Forge's "conditions" fail; a recipe that cannot be read (unknown type, bad content) is logged
// and left out, as the game does.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /**
     * Recipes are read once, when the manager is built; Minecraft reads them again on each data
     * reload.
     */
    public RecipeManager() {
        DataPacks.read("recipes").forEach((id, json) -> {
            try {
                // Conditions see an empty context, so tag conditions find no tags.
                if (!CraftingHelper.processConditions(json, "conditions", ICondition.IContext.EMPTY)) return;
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type " + json.get("type"));
                recipes.put(id, serializer.m_6729_(id, json));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        });
    }

    /** The first recipe of the type that fits the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.values().stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe)
            .filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    public Collection<Recipe<?>> m_44051_() {
        return List.copyOf(recipes.values());
    }

    /** Replaces every recipe with the given ones. */
    public void m_44024_(Iterable<Recipe<?>> replacements) {
        recipes.clear();
        replacements.forEach(recipe -> recipes.put(recipe.m_6423_(), recipe));
    }
}
