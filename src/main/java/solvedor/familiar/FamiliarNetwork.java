/*
 * Sets up a play-to-client channel carrying one message, Bolt, which holds an owner entity id, a
 * target position and a bolt type. bolt sends it to clients near the owner, and each client passes
 * received messages to FamiliarVisuals on its main thread.
 */
package solvedor.familiar;

import solvedor.client.FamiliarVisuals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class FamiliarNetwork {
    /**
     * Both client and server accept only protocol version "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("gadomancy", "familiar"),
            () -> "1", version -> "1".equals(version), version -> "1".equals(version));

    public static class Bolt {
        public final int owner, type;
        public final Vec3 target;
        public Bolt(int owner, Vec3 target, int type) { this.owner = owner; this.target = target; this.type = type; }
    }

    public static void register() {
        CHANNEL.messageBuilder(Bolt.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buf) -> {
                    // The write order (owner, x, y, z, type) must match the read order in the
                    // decoder, or the fields shift.
                    buf.m_130130_(packet.owner); buf.writeDouble(packet.target.f_82479_);
                    buf.writeDouble(packet.target.f_82480_); buf.writeDouble(packet.target.f_82481_);
                    buf.m_130130_(packet.type);
                })
                .decoder(buf -> new Bolt(buf.m_130242_(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.m_130242_()))
                .consumerMainThread((packet, context) -> {
                    FamiliarVisuals.bolt(packet);
                    context.get().setPacketHandled(true);
                }).add();
    }

    public static void bolt(Player owner, Vec3 target, int type) {
        // The message goes to players within 16 units of the owner's position in the owner's
        // dimension.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(owner.m_20185_(),
                        owner.m_20186_(), owner.m_20189_(), 16.0, owner.m_9236_().m_46472_())),
                new Bolt(owner.m_19879_(), target, type));
    }
}
