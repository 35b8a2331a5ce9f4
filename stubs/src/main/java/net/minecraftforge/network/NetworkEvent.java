// Stand-in for Forge's NetworkEvent: the context a packet is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer player;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer player) {
            this.direction = direction;
            this.player = player;
        }

        public NetworkDirection getDirection() { return direction; }
        /** The sending player for packets to the server; for packets to a client, the player receiving it. */
        public ServerPlayer getSender() { return direction == NetworkDirection.PLAY_TO_SERVER ? player : null; }
        public boolean getPacketHandled() { return handled; }
        public void setPacketHandled(boolean value) { handled = value; }
    }
}
