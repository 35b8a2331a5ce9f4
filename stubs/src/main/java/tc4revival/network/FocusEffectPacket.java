// Stand-in for the host mod's FocusEffectPacket: tells watching clients to draw a focus effect.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FocusEffectPacket {
    /** A burst of count flashes at the point, drawn on clients only; the stand-in's server has none to send to. */
    public static void burst(Level level, Vec3 at, int count) {
    }

    /** Sparkles over a block, drawn on clients only; the stand-in's server has none to send to. */
    public static void blockSparkle(ServerLevel level, BlockPos pos, int color, int count) {
    }
}
