// Stand-in for Minecraft's ServerboundPlayerActionPacket: only its action kinds.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
    /**
     * Vanilla has more actions.
     */
    public enum Action { START_DESTROY_BLOCK }
}
