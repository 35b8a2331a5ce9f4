// Stand-in for Minecraft's MultiPlayerGameMode: the client's menu actions, handled for its player on the in-process
// server as the server handles their packets.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final ServerPlayer player;

    public MultiPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** A button of the open menu's screen: the server's open menu with that id acts on it, while the player may use it. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(player)) menu.m_6366_(player, buttonId);
    }

    /** The open menu was closed on the client: the server's player closes it too. */
    public void closeContainer() {
        // Only clears the server player's open menu, where Minecraft's server player also tells
        // the menu it was removed and falls back to the inventory menu.
        player.f_36096_ = null;
    }
}
