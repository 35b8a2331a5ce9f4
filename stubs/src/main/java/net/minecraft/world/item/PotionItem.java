// Stand-in for Minecraft's PotionItem: a bottle whose potion is named in its tag (PotionUtils).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
