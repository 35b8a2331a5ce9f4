// Stand-in for the host mod's ArcaneRecipe: a shaped arcane crafting recipe read from JSON ("pattern" rows and a
// "key" of {"item": id} per character, a space for an empty cell; "result" {"item": id, "nbt": SNBT}, "research" and
// "vis" {primal: amount}, all three optional), matching its pattern at any offset of the grid.
package tc4revival.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class ArcaneRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final JsonObject definition;
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, Item> key = new HashMap<>();
    private final ItemStack result;
    private final String research;
    private final Map<Aspect, Integer> vis = new LinkedHashMap<>();

    public ArcaneRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        definition = json.deepCopy();
        json.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
        json.getAsJsonObject("key").entrySet().forEach(entry -> {
            ResourceLocation item = new ResourceLocation(entry.getValue().getAsJsonObject().get("item").getAsString());
            if (!ForgeRegistries.ITEMS.containsKey(item)) throw new IllegalArgumentException("Unknown item '" + item + "'");
            key.put(entry.getKey().charAt(0), ForgeRegistries.ITEMS.getValue(item));
        });
        result = json.has("result") ? InfusionRecipe.stack(json.getAsJsonObject("result")) : ItemStack.f_41583_;
        research = json.has("research") ? json.get("research").getAsString() : "";
        if (json.has("vis")) json.getAsJsonObject("vis").entrySet().forEach(entry ->
            vis.put(TCAspects.catalog().require(entry.getKey()), entry.getValue().getAsInt()));
    }

    /** The research the crafter must have done; empty when none. */
    public String research() {
        return research;
    }

    /** The whole vis of each primal the craft takes from the crafter's wand. */
    public Map<Aspect, Integer> vis() {
        return vis;
    }

    public boolean matches(CraftingContainer grid, Level level) {
        for (int dx = 0; dx <= grid.m_39347_() - pattern.get(0).length(); dx++) {
            for (int dy = 0; dy <= grid.m_39346_() - pattern.size(); dy++) {
                if (matchesAt(grid, dx, dy)) return true;
            }
        }
        return false;
    }

    /** Every cell under the pattern holds its key's item, every other cell is empty. */
    private boolean matchesAt(CraftingContainer grid, int dx, int dy) {
        for (int x = 0; x < grid.m_39347_(); x++) {
            for (int y = 0; y < grid.m_39346_(); y++) {
                int px = x - dx, py = y - dy;
                boolean inside = px >= 0 && py >= 0 && py < pattern.size() && px < pattern.get(py).length();
                Item wanted = inside ? key.get(pattern.get(py).charAt(px)) : null;
                ItemStack stack = grid.m_8020_(x + y * grid.m_39347_());
                if (wanted == null ? !stack.m_41619_() : !stack.m_150930_(wanted)) return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TCRecipes.ARCANE_TYPE;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return TCRecipes.ARCANE.get();
    }

    /** Reads the recipe from its JSON, and sends that JSON over the network. */
    public static class Serializer implements RecipeSerializer<ArcaneRecipe> {
        @Override
        public ArcaneRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new ArcaneRecipe(id, json);
        }

        @Override
        public ArcaneRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(0x100000)).getAsJsonObject());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ArcaneRecipe recipe) {
            buffer.m_130072_(recipe.definition.toString(), 0x100000);
        }
    }
}
