// Stand-in for Forge's CraftingHelper: the custom ingredient types by name, and reading an ingredient from JSON
// ({"type": a registered type, ...} or {"item": id}), and the condition kinds data files may name, by their ids.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new HashMap<>();
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        if (CONDITIONS.putIfAbsent(serializer.getID(), serializer) != null) throw new IllegalStateException("Duplicate condition " + serializer.getID());
        return serializer;
    }

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation name, IIngredientSerializer<T> serializer) {
        if (INGREDIENTS.putIfAbsent(name, serializer) != null) throw new IllegalStateException("Duplicate ingredient type " + name);
        return serializer;
    }

    /** True when every condition of the data file's list holds (none: true); an unknown kind is an error. */
    public static boolean processConditions(JsonObject json, String memberName, ICondition.IContext context) {
        if (!json.has(memberName)) return true;
        for (JsonElement element : json.getAsJsonArray(memberName)) {
            JsonObject condition = element.getAsJsonObject();
            IConditionSerializer<?> serializer = CONDITIONS.get(new ResourceLocation(condition.get("type").getAsString()));
            // An IllegalArgumentException here, where Forge throws JsonSyntaxException.
            if (serializer == null) throw new IllegalArgumentException("Unknown condition type " + condition.get("type"));
            if (!serializer.read(condition).test(context)) return false;
        }
        return true;
    }

    /**
     * In this stub allowEmpty is ignored, and neither a JSON array nor a {"tag": ...} object is
     * read. Forge's accepts arrays as compound ingredients and reads tags, and throws
     * JsonSyntaxException rather than IllegalArgumentException.
     */
    public static Ingredient getIngredient(JsonElement json, boolean allowEmpty) {
        JsonObject object = json.getAsJsonObject();
        if (object.has("type")) {
            IIngredientSerializer<?> serializer = INGREDIENTS.get(new ResourceLocation(object.get("type").getAsString()));
            if (serializer == null) throw new IllegalArgumentException("Unknown ingredient type " + object.get("type"));
            return serializer.parse(object);
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(object.get("item").getAsString()));
        if (item == null) throw new IllegalArgumentException("Unknown item " + object.get("item"));
        return Ingredient.m_43929_(item);
    }
}
