// Stand-in for the host mod's ResearchPage: one page of a research entry; a recipe page refers to recipes by id.
package tc4revival.research;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public record ResearchPage(Type type, Optional<String> title, Optional<String> text, Optional<String> image, Map<String, String> values,
                           Optional<String> entity, Reference recipe) {
    public enum Type { TEXT, INFUSION_CRAFTING }

    /** The recipes a page shows, by id, and the layout it draws them in. */
    public record Reference(List<String> ids, String layout) {
    }
}
