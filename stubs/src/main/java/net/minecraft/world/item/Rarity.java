// Stand-in for Minecraft's Rarity (with Forge's create, which adds a rarity): a name (the colour its items are named
// in is not kept: nothing reads it).
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public final class Rarity {
    /**
     * Minecraft also has a COMMON rarity, which this stub lacks.
     */
    public static final Rarity UNCOMMON = create("UNCOMMON", ChatFormatting.YELLOW);
    public static final Rarity RARE = create("RARE", ChatFormatting.AQUA);
    public static final Rarity EPIC = create("EPIC", ChatFormatting.LIGHT_PURPLE);

    private final String name;

    private Rarity(String name) {
        this.name = name;
    }

    public static Rarity create(String name, ChatFormatting color) {
        return new Rarity(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
