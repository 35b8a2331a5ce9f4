// Stand-in for Minecraft's PotionUtils: the potion of a stack, kept in its tag as "Potion" (the potion's name).
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", ForgeRegistries.POTIONS.getKey(potion).toString());
        return stack;
    }

    /** The effects of the stack's potion; none without one. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        // Only the named potion's effects are read; Minecraft also adds any listed under
        // CustomPotionEffects.
        Potion potion = stack.m_41782_() ? ForgeRegistries.POTIONS.getValue(ResourceLocation.m_135820_(stack.m_41783_().m_128461_("Potion"))) : null;
        return potion == null ? List.of() : potion.m_43488_();
    }
}
