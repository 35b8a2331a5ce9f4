// Stand-in for the host mod's FocusEffectPacket: tells watching clients to draw a focus effect.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class FocusEffectPacket {
    /** Sparkles over a block, drawn on clients only; the stand-in's server has none to send to. */
    public static void blockSparkle(ServerLevel level, BlockPos pos, int color, int count) {
    }
}
