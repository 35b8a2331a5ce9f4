// Stand-in for Thaumcraft's API ResearchCategories: whether a research is part of the game (no research asked is).
package thaumcraft.api.research;

import tc4revival.research.ResearchCatalogs;

public class ResearchCategories {
    public static boolean enabled(String key) {
        return key.isEmpty() || ResearchCatalogs.catalog().find(key).isPresent();
    }
}
