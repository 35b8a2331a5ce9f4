/*
 * Mixed into ItemStack to replace the Forge enchantment-level lookup: each query returns the level
 * the stack's item reports plus MiningLuck's bonus for that stack and enchantment.
 */
package solvedor.mixin;

import solvedor.aura.MiningLuck;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.extensions.IForgeItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public abstract class MiningLuckMixin implements IForgeItemStack {
    public int getEnchantmentLevel(Enchantment enchantment) {
        return ((ItemStack) (Object) this).m_41720_().getEnchantmentLevel((ItemStack) (Object) this, enchantment)
                + MiningLuck.bonus((ItemStack) (Object) this, enchantment);
    }
}
