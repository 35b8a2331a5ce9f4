// Stand-in for Minecraft's ClickType: how a menu's slot is clicked.
package net.minecraft.world.inventory;

/**
 * Minecraft has six more kinds.
 */
public enum ClickType { PICKUP }
