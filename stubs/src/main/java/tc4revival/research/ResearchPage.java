// Stand-in for the host mod's ResearchPage: one page of a research entry; a recipe page refers to recipes by id, or
// carries its recipe written in it; a page of another mod's type carries its own data.
package tc4revival.research;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

public record ResearchPage(Type type, Optional<String> title, Optional<String> text, Optional<String> image, Map<String, String> values,
                           Optional<String> entity, Recipe recipe) {
    public enum Type { TEXT, INFUSION_CRAFTING, ARCANE_CRAFTING, CUSTOM }

    /** The recipes a page shows, by id. */
    public interface Recipe {
        List<String> ids();
    }

    /** The recipes a page shows, by id, and the layout it draws them in. */
    public record Reference(List<String> ids, String layout) implements Recipe {
    }

    /** A recipe written into the page: its kind, output, aspects, ingredients (and for an infusion the input). */
    public record Inline(String id, JsonObject recipe) implements Recipe {
        @Override
        public List<String> ids() {
            return List.of(id);
        }
    }

    /** A page of another mod's type (by id), with the data it draws from; it shows no recipe. */
    public record Custom(String type, JsonObject data) implements Recipe {
        @Override
        public List<String> ids() {
            return List.of();
        }
    }

    /**
     * A page from its JSON: "type" (TEXT, ARCANE_CRAFTING, INFUSION_CRAFTING in any case, or another mod's page type id
     * with its "data"), optional "title", "text", "image" and "entity"; a crafting page either carries its "recipe"
     * with its "id", or names "recipes" (ids) with their "layout".
     */
    public static ResearchPage decode(JsonObject json) {
        String name = json.get("type").getAsString();
        Type type = name.contains(":") ? Type.CUSTOM : Type.valueOf(name.toUpperCase(Locale.ROOT));
        List<String> ids = new ArrayList<>();
        if (json.has("recipes")) json.getAsJsonArray("recipes").forEach(id -> ids.add(id.getAsString()));
        Recipe recipe = type == Type.CUSTOM ? new Custom(name, json.has("data") ? json.getAsJsonObject("data") : new JsonObject())
            : json.has("recipe") ? new Inline(json.get("id").getAsString(), json.getAsJsonObject("recipe"))
            : new Reference(List.copyOf(ids), json.has("layout") ? json.get("layout").getAsString() : "modern");
        return new ResearchPage(type, string(json, "title"), string(json, "text"), string(json, "image"), Map.of(), string(json, "entity"), recipe);
    }

    private static Optional<String> string(JsonObject json, String key) {
        return json.has(key) ? Optional.of(json.get(key).getAsString()) : Optional.empty();
    }
}
