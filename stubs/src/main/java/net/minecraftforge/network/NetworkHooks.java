// Stand-in for Forge's NetworkHooks: opens a menu on the server and sends the client the data to build its copy; an
// entity's spawn packet.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, data -> data.m_130064_(pos));
    }

    /**
     * The server's menu becomes the player's open menu. The open-screen message carries the extra data, encoded: a
     * player with a connection is sent it; for one without (a fake player) the copy is still built from it by the
     * menu type's factory, with no screen to show it on.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.m_9236_().f_46443_) return;
        int id = player.f_36096_ == null ? 1 : player.f_36096_.f_38840_ % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(data);
        // Unlike Forge, the menu open before is not closed first, the new one is not initialised,
        // and no PlayerContainerEvent.Open is posted.
        player.f_36096_ = menu;
        if (player.f_8906_ != null) player.f_8906_.m_9829_(new PlayMessages.OpenContainer(menu.m_6772_(), id, provider.m_5446_(), data));
        else menu.m_6772_().create(id, player.m_150109_(), data);
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity);
    }
}
