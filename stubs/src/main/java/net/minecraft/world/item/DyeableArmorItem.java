// Stand-in for Minecraft's DyeableArmorItem: leather armour, which takes a dye colour.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class DyeableArmorItem extends ArmorItem implements DyeableLeatherItem {
    public DyeableArmorItem(EquipmentSlot slot, Properties properties) {
        super(slot, properties);
    }
}
