// Stand-in for the host mod's runic shield hit packet: the golem hit and the attacker's entity id (or a negative code).
package tc4revival.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record RunicHitPacket(int entity, int target) {
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(entity);
        buffer.writeInt(target);
    }

    public static RunicHitPacket decode(FriendlyByteBuf buffer) {
        return new RunicHitPacket(buffer.readInt(), buffer.readInt());
    }

    /** The client flashes the shield around the entity; client effects are not rebuilt. */
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().setPacketHandled(true);
    }
}
