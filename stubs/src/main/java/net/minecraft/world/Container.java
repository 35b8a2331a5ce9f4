// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    boolean m_7983_();

    ItemStack m_8020_(int slot);

    /** Takes up to count from the slot. */
    ItemStack m_7407_(int slot, int count);

    /** Takes the whole slot without telling anyone. */
    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    void m_6596_();

    boolean m_6542_(Player player);

    void m_6211_();

    default int m_6893_() {
        return 64;
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }
}
