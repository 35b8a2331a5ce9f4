// Stand-in for Minecraft's DyeableLeatherItem: the dye colour kept as display.color.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public interface DyeableLeatherItem {
    default void m_41115_(ItemStack stack, int color) {
        CompoundTag display = stack.m_41784_().m_128469_("display");
        display.m_128405_("color", color);
        stack.m_41784_().m_128365_("display", display);
    }
}
