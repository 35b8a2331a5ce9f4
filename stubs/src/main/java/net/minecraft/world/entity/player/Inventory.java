// Stand-in for Minecraft's Inventory: the 36 main slots of a player (hotbar 0 to 8), as a container.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.f_35978_ = player;
        m_6211_();
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public boolean m_7983_() { return Arrays.stream(items).allMatch(ItemStack::m_41619_); }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack taken = items[slot].m_255036_(Math.min(count, items[slot].m_41613_()));
        items[slot].m_41774_(taken.m_41613_());
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack taken = items[slot];
        items[slot] = ItemStack.f_41583_;
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) { return player == f_35978_; }

    @Override
    public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); }
}
