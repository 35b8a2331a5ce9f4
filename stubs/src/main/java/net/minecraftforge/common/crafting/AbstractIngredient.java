// Stand-in for Forge's AbstractIngredient: a custom ingredient, matched by its own test, with its serializer.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;

import net.minecraft.world.item.crafting.Ingredient;

public abstract class AbstractIngredient extends Ingredient {
    protected AbstractIngredient() {
    }

    public abstract boolean isSimple();

    public abstract IIngredientSerializer<? extends Ingredient> getSerializer();

    public abstract JsonElement m_43942_();
}
