// Stand-in for the host mod's infusion ingredient: {"ingredient": an ingredient ({"item": id} or a custom type),
// "damage": n (optional, -1 any), "nbt": SNBT the stack's tag must equal (optional)}.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class InfusionIngredient {
    private final Ingredient ingredient;
    private final int damage;
    private final CompoundTag nbt;

    public InfusionIngredient(JsonObject json) {
        ingredient = Ingredient.m_43917_(json.get("ingredient"));
        damage = json.has("damage") ? json.get("damage").getAsInt() : -1;
        nbt = json.has("nbt") ? TagParser.m_129359_(json.get("nbt").getAsString()) : null;
    }

    public boolean matches(ItemStack stack) {
        return ingredient.test(stack) && (damage < 0 || stack.m_41773_() == damage)
            && (nbt == null || nbt.equals(stack.m_41782_() ? stack.m_41783_() : new CompoundTag()));
    }

    /** The stacks the ingredient takes, as a recipe book shows them: with the tag and damage asked for. */
    public List<ItemStack> displayStacks() {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemStack shown : ingredient.m_43908_()) {
            ItemStack stack = shown.m_41777_();
            if (nbt != null) stack.m_41751_(nbt.m_6426_());
            if (damage >= 0) stack.m_41721_(damage);
            stacks.add(stack);
        }
        return stacks;
    }
}
