// Stand-in for Minecraft's Connection: a link between the client and the in-process server, or a server player's
// link to its client (nothing crosses a network: a packet sent there is dropped).
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    public Connection() {
    }

    public Connection(PacketFlow flow) {
    }

    public void m_129512_(Packet<?> packet) {
    }
}
