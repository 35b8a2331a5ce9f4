// Stand-in for Minecraft's Ingredient (read through Forge's CraftingHelper, which adds custom ingredient types): the
// items a recipe slot takes.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonElement;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.CraftingHelper;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    protected Ingredient() {
        this(List.of());
    }

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Stream.of(items).map(ItemLike::m_5456_).toList());
    }

    public static Ingredient m_43917_(JsonElement json) {
        return CraftingHelper.getIngredient(json, false);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty ingredient matches no stack here; Minecraft's matches empty stacks.
        return stack != null && items.contains(stack.m_41720_());
    }

    public ItemStack[] m_43908_() {
        return items.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean m_43947_() {
        return items.isEmpty();
    }
}
