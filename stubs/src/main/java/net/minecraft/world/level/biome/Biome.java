// Stand-in for Minecraft's Biome: named by key only.
package net.minecraft.world.level.biome;

public class Biome {
}
