// Stand-in for Forge's NetworkHooks: opening a menu on the server; the extra data is written for the client as Forge
// sends it (the client stand-in builds its side from it through the menu type).
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    private static int windowId;

    public static FriendlyByteBuf openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extra) {
        player.f_36096_ = provider.m_7208_(windowId = windowId % 100 + 1, player.m_150109_(), player);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        extra.accept(buffer);
        return buffer;
    }
}
