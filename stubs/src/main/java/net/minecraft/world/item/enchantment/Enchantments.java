// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod names, registered by name.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    /**
     * Each is a plain Enchantment here with one level and default costs; Minecraft's have their
     * own classes and up to five levels.
     */
    public static final Enchantment f_44965_ = register("protection", new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR,
        new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) { });

    public static final Enchantment f_44984_ = register("efficiency", new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER,
        new EquipmentSlot[] { EquipmentSlot.MAINHAND }) { });
    public static final Enchantment f_44987_ = register("fortune", new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER,
        new EquipmentSlot[] { EquipmentSlot.MAINHAND }) { });
    public static final Enchantment f_44982_ = register("looting", new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON,
        new EquipmentSlot[] { EquipmentSlot.MAINHAND }) { });

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(name), enchantment);
        return enchantment;
    }
}
