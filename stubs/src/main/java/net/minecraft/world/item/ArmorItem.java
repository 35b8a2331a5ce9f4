// Stand-in for Minecraft's ArmorItem: worn in one armour slot (material and protection are not kept).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item implements Equipable {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Properties properties) {
        // Stacks to one as in Minecraft, but no durability is set, so this armour never takes
        // damage; Minecraft gives armour its material's durability.
        super(properties.m_41487_(1));
        this.slot = slot;
    }

    @Override
    public EquipmentSlot m_40402_() {
        return slot;
    }
}
