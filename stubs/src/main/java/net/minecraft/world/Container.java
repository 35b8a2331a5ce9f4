// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    default boolean m_7983_() {
        for (int slot = 0; slot < m_6643_(); slot++) if (!m_8020_(slot).m_41619_()) return false;
        return true;
    }

    /** Takes up to count from the slot. */
    default ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_255036_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return taken;
    }

    /** Empties the slot, returning what it held. */
    default ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    default int m_6893_() {
        return 64;
    }

    /**
     * Empty here, whereas in Minecraft every container must supply it, so nothing is marked
     * changed unless an implementation overrides this.
     */
    default void m_6596_() {
    }

    /** Whether the player may still use it; a container that stands nowhere always may be. */
    default boolean m_6542_(Player player) {
        return true;
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    default void m_6211_() {
        for (int slot = 0; slot < m_6643_(); slot++) m_6836_(slot, ItemStack.f_41583_);
    }
}
