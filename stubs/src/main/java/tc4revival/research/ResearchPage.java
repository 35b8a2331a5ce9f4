// Stand-in for the host mod's ResearchPage: one page of a research entry; a recipe page refers to recipes by id, a page
// of another mod's type carries its own data.
package tc4revival.research;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

public record ResearchPage(Type type, Optional<String> title, Optional<String> text, Optional<String> image, Map<String, String> values,
                           Optional<String> entity, Recipe recipe) {
    public enum Type { TEXT, INFUSION_CRAFTING, CUSTOM }

    /** What a page shows besides its text. */
    public interface Recipe {
    }

    /** The recipes a page shows, by id, and the layout it draws them in. */
    public record Reference(List<String> ids, String layout) implements Recipe {
    }

    /** A page of another mod's type (by id), with the data it draws from. */
    public record Custom(String type, JsonObject data) implements Recipe {
    }

    /**
     * A page from its JSON: "type" (text, infusion_crafting, or another mod's page type id), optional "title", "text",
     * "image" and "entity", and "recipes" (ids) with "layout" for a recipe page or "data" for another mod's page.
     */
    public static ResearchPage decode(JsonObject json) {
        String name = json.get("type").getAsString();
        Type type = name.contains(":") ? Type.CUSTOM : Type.valueOf(name.toUpperCase(Locale.ROOT));
        List<String> ids = new ArrayList<>();
        if (json.has("recipes")) json.getAsJsonArray("recipes").forEach(id -> ids.add(id.getAsString()));
        Recipe recipe = type == Type.CUSTOM ? new Custom(name, json.has("data") ? json.getAsJsonObject("data") : new JsonObject())
            : new Reference(List.copyOf(ids), json.has("layout") ? json.get("layout").getAsString() : "modern");
        return new ResearchPage(type, string(json, "title"), string(json, "text"), string(json, "image"), new HashMap<>(), string(json, "entity"), recipe);
    }

    private static Optional<String> string(JsonObject json, String key) {
        return json.has(key) ? Optional.of(json.get(key).getAsString()) : Optional.empty();
    }
}
