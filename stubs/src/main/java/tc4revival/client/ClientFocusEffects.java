// Stand-in for the host mod's ClientFocusEffects: client particles, as plain squares in the client's particle engine.
package tc4revival.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientFocusEffects {
    /** The colour the host's own sparkles take (-9999). */
    private static final int SPARKLE = 0xC090FF;

    /** A small wisp of the colour at the point. */
    public static void wispMote(Level level, Vec3 at, int color) {
        add(at, color, 10);
    }

    /** Sparkles over a block's faces, in the colour (-9999: the host's own), for the given ticks. */
    public static void blockSparkle(Level level, BlockPos pos, int color, int ticks) {
        for (Direction face : Direction.values()) {
            add(Vec3.m_82512_(pos).m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.5)), color == -9999 ? SPARKLE : color, ticks);
        }
    }

    private static void add(Vec3 at, int color, int ticks) {
        Minecraft client = Minecraft.m_91087_();
        client.f_91061_.m_107344_(SingleQuadParticle.of(client.f_91073_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0, color, ticks));
    }
}
