// Stand-in for the host mod's ResearchDefinition: one research entry, known by its key, the keys it needs first and
// the aspects its note asks for; and the item stacks research shows, as the book keeps them.
package tc4revival.research;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.recipe.RecipeAspectData;

public record ResearchDefinition(String key, List<String> parents, Map<String, Integer> aspects) {
    /** An item by its key, with a count, whether it takes damage, and its tag and capabilities in text form. */
    public record Stack(RecipeAspectData.Key key, int count, boolean damageable, Optional<String> nbt, Optional<String> capabilities) {
        public ItemStack item() {
            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(key.item())), count);
            nbt.ifPresent(text -> stack.m_41751_(TagParser.m_129359_(text)));
            return stack;
        }
    }
}
