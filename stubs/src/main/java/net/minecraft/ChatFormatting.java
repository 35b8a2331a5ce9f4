// Stand-in for Minecraft's ChatFormatting: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting { GOLD, GRAY, DARK_PURPLE }
