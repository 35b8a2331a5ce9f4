// Stand-in for Minecraft's Connection: a player's link to its client; the stand-in has no remote side, so a packet
// sent is dropped.
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    public Connection(PacketFlow flow) {
    }

    public void m_129512_(Packet<?> packet) {
    }
}
