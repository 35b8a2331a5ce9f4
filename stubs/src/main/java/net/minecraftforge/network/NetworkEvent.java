// Stand-in for Forge's NetworkEvent: the context a packet is handled in (it keeps nothing the mod reads).
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** Nothing reads it back here: a packet is handled in-process as it is sent. */
        public void setPacketHandled(boolean value) {
        }
    }
}
