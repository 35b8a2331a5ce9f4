// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of a player's connection; made for a
// player, it becomes that player's connection, and sends packets over it.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        // The server argument is ignored here, where Minecraft keeps it.
        f_9742_ = connection;
        player.f_8906_ = this;
    }

    public void m_9829_(Packet<?> packet) {
        f_9742_.m_129512_(packet);
    }
}
