// Stand-in for the host mod's infusion ingredient: {"ingredient": {"item": id}, "damage": n (optional, -1 any)}.
package tc4revival.content;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class InfusionIngredient {
    private final Item item;
    private final int damage;

    public InfusionIngredient(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.getAsJsonObject("ingredient").get("item").getAsString());
        item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        damage = json.has("damage") ? json.get("damage").getAsInt() : -1;
    }

    public boolean matches(ItemStack stack) {
        return stack.m_150930_(item) && (damage < 0 || stack.m_41773_() == damage);
    }
}
