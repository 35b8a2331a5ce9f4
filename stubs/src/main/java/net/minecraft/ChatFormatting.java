// Stand-in for Minecraft's ChatFormatting: the text colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting { YELLOW, AQUA, LIGHT_PURPLE, GOLD, DARK_PURPLE, GREEN, GRAY, DARK_GRAY, BLUE, ITALIC }
