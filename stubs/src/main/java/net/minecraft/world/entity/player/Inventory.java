// Stand-in for Minecraft's player Inventory: the 36 main slots (0-8 the hotbar) of a player, and its four armour slots
// (feet to head).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);

    public Inventory(Player player) {
        f_35978_ = player;
    }

    @Override public int m_6643_() { return f_35974_.size(); }
    @Override public boolean m_7983_() { return f_35974_.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18969_(f_35974_, slot, amount); }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(f_35974_, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return player == f_35978_; }
    @Override public void m_6211_() { f_35974_.clear(); }
}
