/*
 * Stores, reads and clears a disguise on an armor stack inside a "gadomancy" section of the
 * stack's tag. `valid` decides whether a pairing is allowed, `apply` writes it onto a copy,
 * `appearance` reads it back and `remove` strips it in place. `disguised` is the test the other
 * methods and classes key on.
 */
package solvedor.disguise;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;

public class ArmorDisguise {
    public static boolean disguised(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_("gadomancy", 10) && stack.m_41783_().m_128469_("gadomancy").m_128441_("disguise");
    }

    public static boolean armor(ItemStack stack) {
        return !stack.m_41619_() && Mob.m_147233_(stack).m_20743_() == EquipmentSlot.Type.ARMOR;
    }

    public static boolean invisible(ItemStack stack) {
        return stack.m_41720_() instanceof PotionItem && PotionUtils.m_43547_(stack).stream().anyMatch(effect -> effect.m_19544_() == MobEffects.f_19609_);
    }

    public static boolean valid(ItemStack armor, ItemStack disguise) {
        // The disguise must be an invisibility potion, or armor that fits the same equipment slot
        // as the target, and neither stack may already carry a disguise.
        return !disguised(armor) && !disguised(disguise) && armor(armor) && (invisible(disguise) || armor(disguise) && Mob.m_147233_(armor) == Mob.m_147233_(disguise));
    }

    public static ItemStack apply(ItemStack armor, ItemStack disguise) {
        // Works on a copy, so the caller's stack keeps no disguise.
        ItemStack result = armor.m_41777_();
        CompoundTag data = result.m_41784_().m_128469_("gadomancy");
        // An invisibility potion hides the armor entirely instead of storing an appearance
        if (invisible(disguise)) {
            data.m_128379_("disguise", true);
        } else {
            // Only a single item of the disguise is saved, whatever its count.
            data.m_128365_("disguise", disguise.m_255036_(1).m_41739_(new CompoundTag()));
        }
        // Writes the section back so that it is attached to the tag, including when the stack had
        // no section before.
        result.m_41784_().m_128365_("gadomancy", data);
        return result;
    }

    public static ItemStack appearance(ItemStack stack) {
        if (!disguised(stack)) return stack;
        CompoundTag tag = stack.m_41783_().m_128469_("gadomancy");
        // A stored item tag rebuilds that item, while the boolean marker left by an invisibility
        // potion gives an empty stack.
        return tag.m_128425_("disguise", 10) ? ItemStack.m_41712_(tag.m_128469_("disguise")) : ItemStack.f_41583_;
    }

    /**
     * Edits the given stack itself and returns what was stored. The emptied section and an emptied
     * tag are removed, so no leftover tag remains.
     */
    public static ItemStack remove(ItemStack stack) {
        if (!disguised(stack)) return ItemStack.f_41583_;
        ItemStack returned = appearance(stack);
        CompoundTag data = stack.m_41783_().m_128469_("gadomancy");
        data.m_128473_("disguise");
        if (data.m_128456_()) stack.m_41783_().m_128473_("gadomancy");
        if (stack.m_41783_().m_128456_()) stack.m_41751_(null);
        return returned;
    }
}
