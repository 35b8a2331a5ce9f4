// Stand-in for Minecraft's GraphicsStatus: the graphics quality the player picked.
package net.minecraft.client;

/**
 * Minecraft's GraphicsStatus also has FABULOUS, which this stub lacks.
 */
public enum GraphicsStatus { FAST, FANCY }
