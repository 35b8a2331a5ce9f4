/*
 * Server-to-client channel carrying one message type, `Bubbles`, which holds a point. `bubbles`
 * sends it to players within 32 blocks of the point in the given level. The client handler passes
 * the point to `CLIENT_BUBBLES`, which ignores it until client code assigns a handler. `register`
 * must run before sending.
 */
package solvedor.disguise;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class DisguiseNetwork {
    public static Consumer<Vec3> CLIENT_BUBBLES = point -> {};
    /**
     * Both sides must report version "1" to connect.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.parse("gadomancy:disguise"), () -> "1", version -> "1".equals(version), version -> "1".equals(version));
    public static void register() {
        // Encodes the point as three doubles in x, y, z order, and the decoder reads them back in
        // that same order.
        CHANNEL.messageBuilder(Bubbles.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buffer) -> {buffer.writeDouble(message.point.f_82479_); buffer.writeDouble(message.point.f_82480_); buffer.writeDouble(message.point.f_82481_);})
                .decoder(buffer -> new Bubbles(new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble())))
                .consumerMainThread((message, context) -> {CLIENT_BUBBLES.accept(message.point); context.get().setPacketHandled(true);}).add();
    }
    public static void bubbles(ServerLevel level, Vec3 point) {CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(point.f_82479_, point.f_82480_, point.f_82481_, 32.0, level.m_46472_())), new Bubbles(point));}

    public record Bubbles(Vec3 point) {}
}
