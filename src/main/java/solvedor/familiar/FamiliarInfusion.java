/*
 * Builds familiar infusion recipes from JSON. The parent receives an expanded copy in which the
 * familiar aspect joins the aspect cost and is written into wisp essence and result NBT, while the
 * raw definition is kept for the network and for template cloning. For augment recipes,
 * acceptsCenter gates on aspect and current level, plan raises one augment by one on an item made
 * from the center, and assemble applies that plan to the actual center.
 */
package solvedor.familiar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import solvedor.item.EtherealFamiliarItem;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import tc4revival.content.InfusionIngredient;
import tc4revival.content.InfusionOutput;
import tc4revival.content.InfusionRecipe;

import thaumcraft.api.research.ResearchCategories;

/**
 * Individual Ethereal Familiar infusions. A template ("*" aspect) contains the canonical ingredient list;
 * {@link FamiliarRecipes} generates the concrete infusion for every registered aspect.
 * The generated fields preserve the familiar's aspect/calibration NBT so upgrades never reset it.
 */
public class FamiliarInfusion extends InfusionRecipe {
    /**
     * This is the unexpanded definition. The serializer writes it and templateDefinition hands out
     * copies, so expand always starts from raw JSON.
     */
    protected final JsonObject source;
    public final String aspect, augment;
    public final int requiredPrevious;

    public FamiliarInfusion(ResourceLocation id, JsonObject json) {
        super(id, expand(json));
        // Deep-copied so later edits to the caller's object, such as FamiliarRecipes setting
        // familiar_aspect, do not reach this recipe.
        source = json.deepCopy();
        aspect = json.get("familiar_aspect").getAsString();
        augment = json.has("augment") ? json.get("augment").getAsString() : "";
        requiredPrevious = json.has("previous_level") ? json.get("previous_level").getAsInt() : 0;
    }

    public static JsonObject expand(JsonObject source) {
        JsonObject json = source.deepCopy();
        String root = json.get("familiar_aspect").getAsString();
        if (root.equals("*")) root = "praecantatio";
        JsonObject aspects = json.getAsJsonObject("aspects");
        int cost = json.get("aspect_cost").getAsInt();
        // The aspect cost is added to any amount already listed for the root aspect: aspect_cost 8
        // with aspects {ignis:4} and root ignis gives ignis 12.
        aspects.addProperty(root, cost + (aspects.has(root) ? aspects.get(root).getAsInt() : 0));
        for (JsonElement element : json.getAsJsonArray("components")) {
            JsonObject component = element.getAsJsonObject();
            if (component.getAsJsonObject("ingredient").has("item")
                    && component.getAsJsonObject("ingredient").get("item").getAsString().equals("thaumcraft:wisp_essence")) {
                // Only wisp essence components given by an item id get this tag, and any nbt they
                // already had is replaced.
                component.addProperty("nbt", "{Aspects:[{key:\"" + root + "\",amount:2}]}");
            }
        }
        json.getAsJsonObject("result").addProperty("nbt", "{aspect:\"" + root + "\"}");
        return json;
    }

    public boolean template() {
        return aspect.equals("*");
    }

    @Override
    public boolean matches(Input input, Level level) {
        String research = source.has("research") ? source.get("research").getAsString() : "";
        // Research, enabled state and the center item are all checked before any pedestal item is
        // looked at.
        if (!ResearchCategories.enabled(research) || !input.researchComplete(research) || !acceptsCenter(input.m_8020_(0))) return false;

        ArrayList<ItemStack> supplied = new ArrayList<>();
        // Slot 0 is the center, and empty slots after it are skipped.
        for (int slot = 1; slot < input.m_6643_(); ++slot) {
            if (!input.m_8020_(slot).m_41619_()) supplied.add(input.m_8020_(slot));
        }

        // Matching is greedy: each required component takes the first unused supplied item it
        // matches, and that item is removed so it cannot satisfy a second component. Supplied
        // items left over once every component is found do not stop the match.
        for (InfusionIngredient required : super.plan(input.m_8020_(0)).components()) {
            int match = -1;
            for (int i = 0; i < supplied.size(); ++i) {
                if (required.matches(supplied.get(i))) { match = i; break; }
            }
            if (match < 0) return false;
            supplied.remove(match);
        }
        return true;
    }

    @Override
    public boolean acceptsCenter(ItemStack center) {
        // Templates are refused here, so only the generated per-aspect recipes can ever be
        // crafted.
        if (template() || !super.acceptsCenter(center)) return false;
        if (augment.isEmpty()) return true;

        // Example: a fire recipe with previous_level 1 accepts a center whose fire level is 1,
        // then asks accepts about level 2.
        if (!EtherealFamiliarItem.aspect(center).equals(aspect)) return false;
        FamiliarAugment requested = FamiliarAugment.REGISTRY.get(augment);
        Map<String, Integer> current = EtherealFamiliarItem.augments(center);
        int level = current.getOrDefault(augment, 0);
        // Needs the same aspect and exactly requiredPrevious levels, and the next level must pass
        // FamiliarAugment.accepts.
        return requested != null && level == requiredPrevious && requested.accepts(current, level + 1);
    }

    @Override
    public Plan plan(ItemStack center) {
        Plan base = super.plan(center);
        if (augment.isEmpty()) return base;
        // The output starts from m_255036_(1) of the center, so its existing tags such as the
        // aspect carry over while only this augment's level rises by one.
        ItemStack upgraded = center.m_255036_(1);
        EtherealFamiliarItem.augment(upgraded, augment, EtherealFamiliarItem.augments(center).getOrDefault(augment, 0) + 1);
        return new Plan(base.components(), base.aspects(), base.instability(), 0, false, InfusionOutput.item(upgraded));
    }

    public ItemStack assemble(Input input, RegistryAccess registries) {
        return plan(input.m_8020_(0)).output().apply(input.m_8020_(0));
    }

    public JsonObject templateDefinition() {
        return source.deepCopy();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        ItemStack result = super.m_8043_(registries);
        // The listed result shows the level this recipe produces, requiredPrevious + 1.
        if (!augment.isEmpty()) EtherealFamiliarItem.augment(result, augment, requiredPrevious + 1);
        return result;
    }

    @Override
    public JsonObject displayDefinition() {
        JsonObject json = super.displayDefinition();
        if (!augment.isEmpty() && !template()) {
            ItemStack center = super.m_8043_(RegistryAccess.f_243945_).m_255036_(1);
            EtherealFamiliarItem.aspect(center, aspect);
            if (requiredPrevious > 0) EtherealFamiliarItem.augment(center, augment, requiredPrevious);
            FamiliarAugment definition = FamiliarAugment.REGISTRY.get(augment);
            // Plain augments are only accepted next to an element augment, so the example center
            // gets shock 1 to show a valid upgrade.
            if (definition != null && !definition.element) EtherealFamiliarItem.augment(center, "shock", 1);
            json.getAsJsonObject("center").addProperty("nbt", center.m_41783_().toString());
            json.getAsJsonObject("result").addProperty("nbt",
                    plan(center).output().apply(center).m_41783_().toString());
        }
        return json;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return FamiliarRecipes.SERIALIZER.get();
    }

    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return assemble((Input) container, access);
    }

    public boolean m_5818_(Container container, Level level) {
        return matches((Input) container, level);
    }

    public static class Serializer implements RecipeSerializer<FamiliarInfusion> {
        @Override
        public FamiliarInfusion m_6729_(ResourceLocation id, JsonObject json) {
            return new FamiliarInfusion(id, json);
        }

        @Override
        public FamiliarInfusion m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Both directions carry the raw JSON text, capped at 1048576 characters. Reading
            // rebuilds the recipe through m_6729_, so expand runs again on the receiving side.
            return m_6729_(id, JsonParser.parseString(buffer.m_130136_(1048576)).getAsJsonObject());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FamiliarInfusion recipe) {
            buffer.m_130072_(recipe.source.toString(), 1048576);
        }
    }
}
