// Stand-in for Minecraft's Enchantment (with Forge's enchanting-table check): its rarity, the items it goes on, its
// levels and costs.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    public enum Rarity { COMMON, VERY_RARE }

    public final EnchantmentCategory f_44672_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        f_44672_ = category;
    }

    public String m_44704_() {
        return "enchantment." + String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(this)).replace(':', '.');
    }

    public int m_6586_() {
        return 1;
    }

    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    public int m_6175_(int level) {
        return m_6183_(level) + 5;
    }

    public boolean m_6081_(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Asks the category directly; Forge asks the stack, so an item's own override counts.
        return f_44672_.m_7454_(stack.m_41720_());
    }
}
