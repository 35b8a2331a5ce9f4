// Stand-in for the host mod's ClientFocusEffects: client particles, which the stand-in does not draw.
package tc4revival.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientFocusEffects {
    /** A small wisp of the colour at the point. */
    public static void wispMote(Level level, Vec3 at, int color) {
    }

    /** Sparkles over a block's faces, in the colour (-9999: the host's own), for the given ticks. */
    public static void blockSparkle(Level level, BlockPos pos, int color, int ticks) {
    }
}
