// Stand-in for the host mod's infusion recipe, read from its JSON: "research", "center" and "components" (ingredients),
// "aspects" (tag to amount), "instability", "xp" and "result" ({"item": id, "nbt": SNBT}). A plan is what one craft
// takes and makes; the recipe book shows the recipe from its display definition.
package tc4revival.content;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public abstract class InfusionRecipe implements Recipe<Container> {
    public record Plan(List<InfusionIngredient> components, AspectAmounts aspects, int instability, int xp, boolean enchanting,
                       InfusionOutput output) {
    }

    /** What stands on the altar (slot 0 the centre, then the pedestals) and which research the crafter has. */
    public static class Input implements Container {
        private final List<ItemStack> stacks = new ArrayList<>();
        private final Predicate<String> research;

        public Input(ItemStack center, List<ItemStack> components, Predicate<String> research) {
            stacks.add(center);
            stacks.addAll(components);
            this.research = research;
        }

        public boolean researchComplete(String key) { return research.test(key); }
        @Override public int m_6643_() { return stacks.size(); }
        @Override public ItemStack m_8020_(int slot) { return stacks.get(slot); }
        @Override public void m_6836_(int slot, ItemStack stack) { stacks.set(slot, stack); }
    }

    private final ResourceLocation id;
    private final JsonObject json;
    private final String research;
    private final InfusionIngredient center;
    private final List<InfusionIngredient> components = new ArrayList<>();
    private final Map<String, Integer> aspects = new LinkedHashMap<>();
    private final int instability, xp;
    private final ItemStack result;

    public InfusionRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.json = json.deepCopy();
        research = json.has("research") ? json.get("research").getAsString() : "";
        center = json.has("center") ? new InfusionIngredient(json.getAsJsonObject("center")) : null;
        for (JsonElement component : json.getAsJsonArray("components")) components.add(new InfusionIngredient(component.getAsJsonObject()));
        json.getAsJsonObject("aspects").entrySet().forEach(entry -> aspects.put(entry.getKey(), entry.getValue().getAsInt()));
        instability = json.has("instability") ? json.get("instability").getAsInt() : 0;
        xp = json.has("xp") ? json.get("xp").getAsInt() : 0;
        result = json.has("result") ? stack(json.getAsJsonObject("result")) : ItemStack.f_41583_;
    }

    /** A stack from {"item": id, "nbt": SNBT (optional)}. */
    public static ItemStack stack(JsonObject json) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString())));
        if (json.has("nbt")) stack.m_41751_(TagParser.m_129359_(json.get("nbt").getAsString()));
        return stack;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return matches((Input) container, level);
    }

    public boolean acceptsCenter(ItemStack stack) {
        return center != null && center.matches(stack);
    }

    public Plan plan(ItemStack center) {
        AspectAmounts costs = new AspectAmounts();
        aspects.forEach((tag, amount) -> costs.add(TCAspects.catalog().require(tag), amount));
        return new Plan(List.copyOf(components), costs, instability, xp, false, InfusionOutput.item(result));
    }

    public Plan planForCraft(ItemStack center, Level level) {
        return plan(center);
    }

    /**
     * The research is done, the centre is accepted, and the pedestals hold exactly the recipe's own components (not an
     * overriding plan's), in any order.
     */
    public boolean matches(Input input, Level level) {
        if (!research.isEmpty() && !input.researchComplete(research) || !acceptsCenter(input.m_8020_(0))) return false;
        List<ItemStack> supplied = new ArrayList<>();
        for (int slot = 1; slot < input.m_6643_(); slot++) if (!input.m_8020_(slot).m_41619_()) supplied.add(input.m_8020_(slot));
        for (InfusionIngredient required : components) {
            int match = -1;
            for (int i = 0; i < supplied.size() && match < 0; i++) if (required.matches(supplied.get(i))) match = i;
            if (match < 0) return false;
            supplied.remove(match);
        }
        return supplied.isEmpty();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TCRecipes.INFUSION_TYPE;
    }

    /** Asked only with its own type's container (the altar's Input), as the recipe manager asks by type. */
    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registries) {
        return assemble((Input) container, registries);
    }

    public ItemStack m_8043_(RegistryAccess registries) {
        return result.m_41777_();
    }

    /** The recipe as the book shows it: its JSON. */
    public JsonObject displayDefinition() {
        return json.deepCopy();
    }

    public ItemStack assemble(Input input, RegistryAccess registries) {
        return plan(input.m_8020_(0)).output().apply(input.m_8020_(0));
    }
}
