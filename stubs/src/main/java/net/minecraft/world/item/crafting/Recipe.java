// Stand-in for Minecraft's Recipe: matches a container's items, and names its serializer.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    RecipeSerializer<?> m_7707_();
}
