// Stand-in for the host mod's ResearchPage: one page of a research entry; a recipe page refers to recipes by id, or
// carries its recipe written in it.
package tc4revival.research;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

public record ResearchPage(Type type, Optional<String> title, Optional<String> text, Optional<String> image, Map<String, String> values,
                           Optional<String> entity, Recipe recipe) {
    public enum Type { TEXT, INFUSION_CRAFTING, ARCANE_CRAFTING }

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

    /** A crafting page from {"id": ..., "type": "ARCANE_CRAFTING" or "INFUSION_CRAFTING", "recipe": {...}}. */
    public static ResearchPage decode(JsonObject json) {
        return new ResearchPage(Type.valueOf(json.get("type").getAsString()), Optional.empty(), Optional.empty(), Optional.empty(),
            Map.of(), Optional.empty(), new Inline(json.get("id").getAsString(), json.getAsJsonObject("recipe")));
    }
}
