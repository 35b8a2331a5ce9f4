// Stand-in for Minecraft's Inventory: the player it belongs to (menus are opened with it), its 36 main slots (0 to 8
// the hotbar) and its four armour slots (feet to head).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);

    public Inventory(Player player) {
        f_35978_ = player;
    }
}
