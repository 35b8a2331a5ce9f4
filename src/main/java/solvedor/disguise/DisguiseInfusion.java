/*
 * Infusion recipe that puts a disguise onto a piece of armor. `matches` checks the base recipe,
 * picks the single armor or invisibility component as the disguise, and snapshots the center and
 * disguise into fields. `plan` then reads that snapshot to build a plan whose first component is
 * the chosen disguise and whose output patches the "gadomancy" section onto the center. The
 * snapshot is shared across the recipe instance, so `plan` and `planForCraft` depend on an earlier
 * successful `matches` call for the same center. The serializer sends the original JSON to
 * clients.
 */
package solvedor.disguise;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import solvedor.Gadomancy;

import java.util.ArrayList;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.InfusionIngredient;
import tc4revival.content.InfusionOutput;
import tc4revival.content.InfusionRecipe;

public class DisguiseInfusion extends InfusionRecipe {
    /**
     * Deep copy of the JSON the recipe was built from, kept for network serialization.
     */
    protected final JsonObject raw;
    protected ItemStack selectedCenter = ItemStack.f_41583_;
    protected ItemStack selectedDisguise = ItemStack.f_41583_;
    public DisguiseInfusion(ResourceLocation id, JsonObject json) {super(id, json); raw = json.deepCopy();}
    /**
     * The center must be armor without an existing disguise.
     */
    @Override public boolean acceptsCenter(ItemStack stack) {return ArmorDisguise.armor(stack) && !ArmorDisguise.disguised(stack) && stack.m_41613_() <= stack.m_41741_();}
    @Override public boolean matches(Input input, Level level) {
        if (!super.matches(input, level)) return false;
        ItemStack disguise = ItemStack.f_41583_;
        // Exactly one component may serve as the disguise
        for (int i = 1; i < input.m_6643_(); i++) {
            ItemStack stack = input.m_8020_(i);
            if (ArmorDisguise.armor(stack) || ArmorDisguise.invisible(stack)) {
                if (!disguise.m_41619_()) return false;
                disguise = stack;
            }
        }
        // If no candidate was found, the empty disguise fails `valid` because it is neither armor
        // nor a potion.
        if (!ArmorDisguise.valid(input.m_8020_(0), disguise)) return false;
        selectedCenter = input.m_8020_(0).m_41777_();
        // Both snapshots are copies, so later changes to the container do not alter them.
        selectedDisguise = disguise.m_255036_(1);
        return true;
    }
    @Override public Plan plan(ItemStack center) {
        Plan base = super.plan(center);
        // Falls back to the base plan when the center differs from the snapshot or no disguise was
        // chosen.
        if (!ItemStack.m_150942_(center, selectedCenter) || selectedDisguise.m_41619_()) return base;
        ArrayList<InfusionIngredient> ingredients = new ArrayList<>();
        JsonObject selected = new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("item", ForgeRegistries.ITEMS.getKey(selectedDisguise.m_41720_()).toString());
        selected.add("ingredient", item); selected.addProperty("damage", -1);
        // The disguise's tag travels as a string, so the ingredient matches that exact stack.
        if (selectedDisguise.m_41782_()) selected.addProperty("nbt", selectedDisguise.m_41783_().toString());
        ingredients.add(new InfusionIngredient(selected));
        // All but the last base component follow the disguise, keeping the component count equal
        // to the base plan's.
        ingredients.addAll(base.components().subList(0, base.components().size() - 1));
        ItemStack result = ArmorDisguise.apply(center, selectedDisguise);
        // The output patches in only the "gadomancy" section that `apply` would produce on this
        // center.
        return new Plan(ingredients, base.aspects(), -20, 0, false, InfusionOutput.patch("gadomancy", result.m_41783_().m_128469_("gadomancy")));
    }
    public Plan planForCraft(ItemStack center, Level level) {
        // Unlike `plan`, this refuses to fall back when the snapshot does not match.
        if (!ItemStack.m_150942_(center, selectedCenter) || selectedDisguise.m_41619_()) throw new IllegalStateException("Disguise infusion has no matching snapshot");
        return plan(center);
    }
    @Override public RecipeSerializer<?> m_7707_() {return Gadomancy.DISGUISE_RECIPE.get();}
    @Override public boolean m_5818_(Container container, Level level) {return matches((Input) container, level);}
    public static class Serializer implements RecipeSerializer<DisguiseInfusion> {
        @Override public DisguiseInfusion m_6729_(ResourceLocation id, JsonObject json) {return new DisguiseInfusion(id, json);}
        /**
         * Reads the JSON string under the same length cap the writer uses, then rebuilds the
         * recipe through the JSON path.
         */
        @Override public DisguiseInfusion m_8005_(ResourceLocation id, FriendlyByteBuf data) {return m_6729_(id, JsonParser.parseString(data.m_130136_(1048576)).getAsJsonObject());}
        @Override public void m_6178_(FriendlyByteBuf data, DisguiseInfusion recipe) {data.m_130072_(recipe.raw.toString(), 1048576);}
    }
}
