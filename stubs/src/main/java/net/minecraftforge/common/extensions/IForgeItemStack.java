// Stand-in for Forge's IForgeItemStack: the stack-side Forge hooks; an enchantment's level is asked of the stack's item.
package net.minecraftforge.common.extensions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface IForgeItemStack {
    private ItemStack self() {
        return (ItemStack) this;
    }

    default int getEnchantmentLevel(Enchantment enchantment) {
        return self().m_41720_().getEnchantmentLevel(self(), enchantment);
    }
}
