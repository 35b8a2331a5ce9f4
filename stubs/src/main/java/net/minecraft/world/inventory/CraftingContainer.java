// Stand-in for Minecraft's CraftingContainer: a grid of crafting slots, row by row.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int m_39347_();

    int m_39346_();
}
