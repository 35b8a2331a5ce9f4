// Stand-in for Minecraft's SwordItem: a weapon (its tier and damage are not kept).
package net.minecraft.world.item;

/**
 * Extends Item directly, unlike Minecraft's SwordItem, which is a TieredItem.
 */
public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
