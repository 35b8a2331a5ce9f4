// Stand-in for Forge's NetworkHooks: opening a menu on the server; the extra data is written for the client as Forge
// sends it (the client stand-in builds its side from it through the menu type); and an entity's spawn packet.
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

public class NetworkHooks {
    private static int windowId;

    /** The block position is the extra data. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    public static FriendlyByteBuf openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extra) {
        player.f_36096_ = provider.m_7208_(windowId = windowId % 100 + 1, player.m_150109_(), player);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        extra.accept(buffer);
        return buffer;
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity);
    }
}
