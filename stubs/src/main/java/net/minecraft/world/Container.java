// Stand-in for Minecraft's Container: what a recipe reads its inputs from.
package net.minecraft.world;

public interface Container {
}
