// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of a player's connection; made for a
// player, it becomes that player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        player.f_8906_ = this;
    }
}
