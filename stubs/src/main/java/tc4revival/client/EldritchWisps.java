// Stand-in for the host mod's EldritchWisps: client particles; drawing them is not rebuilt.
package tc4revival.client;

import net.minecraft.world.level.Level;

public class EldritchWisps {
    /** A rune particle at x, y, z in the colour, living for age ticks and falling by gravity. */
    public static void rune(Level level, double x, double y, double z, float red, float green, float blue, int age, float gravity) {
    }
}
