// Stand-in for Minecraft's PackType: client resources (assets/) or server data (data/).
package net.minecraft.server.packs;

/**
 * No SERVER_DATA here.
 */
public enum PackType { CLIENT_RESOURCES }
