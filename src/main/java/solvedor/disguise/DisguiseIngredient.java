/*
 * Ingredient accepting any undisguised armor or invisibility potion, the same inputs
 * `DisguiseInfusion` looks for as a disguise. It has no parameters, so the serializer reads and
 * writes nothing and its JSON holds only the type. `register` makes the
 * "gadomancy:disguise_material" type known to the crafting loader.
 */
package solvedor.disguise;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class DisguiseIngredient extends AbstractIngredient {
    /**
     * Cached display stacks, null until first requested.
     */
    protected ItemStack[] examples;
    public static final IIngredientSerializer<DisguiseIngredient> SERIALIZER = new IIngredientSerializer<>() {
        @Override public DisguiseIngredient parse(FriendlyByteBuf buffer) {return new DisguiseIngredient();}
        @Override public DisguiseIngredient parse(JsonObject json) {return new DisguiseIngredient();}
        @Override public void write(FriendlyByteBuf buffer, DisguiseIngredient ingredient) {}
    };
    public static void register() {CraftingHelper.register(ResourceLocation.parse("gadomancy:disguise_material"), SERIALIZER);}
    /**
     * Null stacks are rejected before the disguise checks run.
     */
    @Override public boolean test(ItemStack stack) {return stack != null && !ArmorDisguise.disguised(stack) && (ArmorDisguise.armor(stack) || ArmorDisguise.invisible(stack));}
    @Override public ItemStack[] m_43908_() {
        // Built lazily: every armor item plus invisibility potions
        if (examples == null) {
            ArrayList<ItemStack> items = new ArrayList<>();
            // Every registered item is tried through its default stack, and those the armor check
            // accepts are listed.
            ForgeRegistries.ITEMS.getValues().forEach(registeredItem -> {ItemStack stack = registeredItem.m_7968_(); if (ArmorDisguise.armor(stack)) items.add(stack);});
            // Adds four stacks, one for each pairing of the two items with the two potions.
            for (Item item : List.of(Items.f_42589_, Items.f_42736_)) for (Potion potion : List.of(Potions.f_43605_, Potions.f_43606_)) items.add(PotionUtils.m_43549_(new ItemStack(item), potion));
            examples = items.toArray(ItemStack[]::new);
        }
        return examples;
    }
    /**
     * Declared not simple because matching depends on the stack's tag, not only its item.
     */
    @Override public boolean isSimple() {return false;}
    @Override public boolean m_43947_() {return false;}
    @Override public IIngredientSerializer<? extends Ingredient> getSerializer() {return SERIALIZER;}
    @Override public JsonElement m_43942_() {JsonObject json = new JsonObject(); json.addProperty("type", "gadomancy:disguise_material"); return json;}
}
