// Stand-in for Minecraft's Connection: the client's link to the in-process server (nothing crosses a network).
package net.minecraft.network;

public class Connection {
}
