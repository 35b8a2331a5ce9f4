// Stand-in for Minecraft's ItemColor: the tint of one layer (tint index) of an item stack, as 0xRRGGBB.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    int m_92671_(ItemStack stack, int layer);
}
