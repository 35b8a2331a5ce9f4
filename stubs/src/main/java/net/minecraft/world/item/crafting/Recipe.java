// Stand-in for Minecraft's Recipe: a recipe with its id and type, matching a container's items, making its result
// from them (assemble) and showing it (result), and naming its serializer.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess access);

    ItemStack m_8043_(RegistryAccess access);

    RecipeType<?> m_6671_();

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();
}
