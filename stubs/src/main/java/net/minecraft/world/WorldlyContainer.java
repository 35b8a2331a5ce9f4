// Stand-in for Minecraft's WorldlyContainer: a container whose slots automation reaches by side.
package net.minecraft.world;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public interface WorldlyContainer extends Container {
    int[] m_7071_(Direction face);

    boolean m_7155_(int slot, ItemStack stack, Direction face);

    boolean m_7157_(int slot, ItemStack stack, Direction face);
}
