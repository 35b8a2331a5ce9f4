// Stand-in for the host mod's ClientFocusEffects: client particles, which the stand-in does not draw.
package tc4revival.client;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientFocusEffects {
    /** A small wisp of the colour at the point. */
    public static void wispMote(Level level, Vec3 at, int color) {
    }
}
