// Stand-in for the host mod's EssentiaSourcePacket: tells watching clients to draw essentia flowing from a source.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class EssentiaSourcePacket {
    /** The effect is drawn on clients only; the stand-in's server has none to send to. */
    public static void send(ServerLevel level, BlockPos target, BlockPos source, int color) {
    }
}
