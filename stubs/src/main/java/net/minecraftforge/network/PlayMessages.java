// Stand-in for Forge's PlayMessages: the open-screen message NetworkHooks.openScreen sends a player's client, and its
// handling there.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class PlayMessages {
    public record OpenContainer(MenuType<?> type, int windowId, Component name, FriendlyByteBuf additionalData)
            implements Packet<ClientGamePacketListener> {
        /**
         * With a screen registered for the menu type, the client's copy of the menu is built from the data, becomes its
         * player's open menu and its screen opens.
         */
        public static <M extends AbstractContainerMenu> void handle(OpenContainer message, Minecraft minecraft) {
            @SuppressWarnings("unchecked")
            MenuType<M> type = (MenuType<M>) message.type();
            MenuScreens.getScreenFactory(type).ifPresent(screen -> {
                M menu = type.create(message.windowId(), minecraft.f_91074_.m_150109_(), message.additionalData());
                minecraft.f_91074_.f_36096_ = menu;
                minecraft.m_91152_(screen.m_96214_(menu, minecraft.f_91074_.m_150109_(), message.name()));
            });
        }
    }
}
