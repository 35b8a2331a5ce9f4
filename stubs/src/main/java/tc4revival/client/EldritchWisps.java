// Stand-in for the host mod's EldritchWisps: client particles, as plain squares in the client's particle engine.
package tc4revival.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.world.level.Level;

public class EldritchWisps {
    /** A rune particle at x, y, z in the colour, living for age ticks and sinking at the speed gravity gives. */
    public static void rune(Level level, double x, double y, double z, float red, float green, float blue, int age, float gravity) {
        int color = (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
        Minecraft.m_91087_().f_91061_.m_107344_(SingleQuadParticle.of((ClientLevel) level, x, y, z, 0, gravity, 0, color, age));
    }
}
