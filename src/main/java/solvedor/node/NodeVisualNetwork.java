/*
 * Sends server-triggered visual effects to nearby clients over one network channel. Each helper
 * packs a kind code, two positions and one extra int into an Effect message. send delivers it to
 * players within 32 blocks of the destination point in the same dimension, and on the client
 * NodeVisualEffects receives it. register adds the message type to the channel, so it has to run
 * before any helper is used.
 */
package solvedor.node;

import solvedor.client.NodeVisualEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NodeVisualNetwork {
    /**
     * Both sides report protocol "1" and accept only "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("gadomancy:node_visual"), () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        CHANNEL.messageBuilder(Effect.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((effect, buffer) -> {
                    // Fields are written as kind, from, to, then type, and the decoder reads them
                    // back in that order, so change both together.
                    buffer.m_130130_(effect.kind);
                    buffer.writeDouble(effect.from.f_82479_).writeDouble(effect.from.f_82480_).writeDouble(effect.from.f_82481_);
                    buffer.writeDouble(effect.to.f_82479_).writeDouble(effect.to.f_82480_).writeDouble(effect.to.f_82481_);
                    buffer.m_130130_(effect.type);
                })
                .decoder(buffer -> new Effect(buffer.m_130242_(), new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                        new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.m_130242_()))
                .consumerMainThread((effect, context) -> {
                    // Runs on the client main thread.
                    NodeVisualEffects.receive(effect);
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    public static void send(ServerLevel level, Effect effect) {
        // Recipients are chosen around the to point, not the from point.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(effect.to.f_82479_, effect.to.f_82480_, effect.to.f_82481_, 32, level.m_46472_())), effect);
    }

    public static void bolt(ServerLevel level, Vec3 from, Vec3 to, int type) {
        // Kind 0; the manipulator passes type 0 for node bolts and 2 for portal bolts.
        send(level, new Effect(0, from, to, type));
    }

    public static void absorb(ServerLevel level, BlockPos source, Vec3 destination, int duration) {
        // Kind 1; the type field carries the duration.
        send(level, new Effect(1, source.m_252807_(), destination, duration));
    }

    public static void burst(ServerLevel level, BlockPos pos) {
        send(level, new Effect(2, pos.m_252807_(), pos.m_252807_(), 0));
    }

    public static void runes(ServerLevel level, BlockPos pos, int type) {
        // Kind 3; the manipulator uses type 0 for node runes and 1 for portal runes.
        send(level, new Effect(3, pos.m_252807_(), pos.m_252807_(), type));
    }

    public static void sparkles(ServerLevel level, BlockPos pos) {
        send(level, new Effect(4, pos.m_252807_(), pos.m_252807_(), 0));
    }

    public static void wandDrain(ServerLevel level, BlockPos pedestal, int color) {
        // Kind 5; the type field carries the aspect colour, and the end point rises a random
        // 0.9–1.2 above the block centre.
        send(level, new Effect(5, pedestal.m_252807_().m_82520_(0, 0.3, 0), pedestal.m_252807_().m_82520_(0, 0.9 + level.f_46441_.m_188503_(4) / 10d, 0), color));
    }

    /**
     * The meaning of type depends on kind, which selects the effect the client plays.
     */
    public static class Effect {
        public final int kind;
        public final int type;
        public final Vec3 from;
        public final Vec3 to;

        public Effect(int kind, Vec3 from, Vec3 to, int type) {
            this.kind = kind;
            this.from = from;
            this.to = to;
            this.type = type;
        }
    }
}
