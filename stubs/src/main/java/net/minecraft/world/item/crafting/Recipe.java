// Stand-in for Minecraft's Recipe: a recipe with its id and serializer.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public interface Recipe<C extends Container> {
    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();
}
