/*
 * Defines a very rare head-slot enchantment that the enchanting table never offers. The static
 * active check reports whether a wearer's head-slot item carries the Gadomancy.REVEALER
 * enchantment at any level above zero.
 */
package solvedor.enchantment;

import solvedor.Gadomancy;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RevealerEnchantment extends Enchantment {
    public RevealerEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD});
    }

    @Override
    public String m_44704_() {
        return "gadomancy.enchantment.revealer";
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Returns true only when m_41619_ is false for the stack and the inherited f_44672_
        // accepts the stack's m_41720_ item.
        return !stack.m_41619_() && f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public int m_6183_(int power) {
        return 15;
    }

    @Override
    public int m_6175_(int power) {
        // Uses the inherited minimum cost, not the 15 returned above, then adds 50.
        return super.m_6183_(power) + 50;
    }

    public static boolean active(LivingEntity wearer) {
        return wearer.m_6844_(EquipmentSlot.HEAD).getEnchantmentLevel(Gadomancy.REVEALER.get()) > 0;
    }
}
