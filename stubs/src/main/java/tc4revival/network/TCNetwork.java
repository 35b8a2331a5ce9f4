// Stand-in for the host mod's network channel and the packets it carries.
package tc4revival.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class TCNetwork {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("thaumcraft", "main"),
        () -> "1", "1"::equals, "1"::equals);

    static {
        CHANNEL.messageBuilder(RunicHitPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(RunicHitPacket::encode).decoder(RunicHitPacket::decode).consumerMainThread(RunicHitPacket::handle).add();
    }
}
