// Stand-in for the host mod's RecipeAspectData: only its item key, an item id with its legacy metadata.
package tc4revival.aspect.recipe;

public class RecipeAspectData {
    public record Key(String item, int meta) {
    }
}
