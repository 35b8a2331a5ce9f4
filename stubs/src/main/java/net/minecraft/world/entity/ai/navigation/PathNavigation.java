// Stand-in for Minecraft's PathNavigation: plain straight-line movement (no pathfinding), speed blocks a tick. There is
// no path to a target beyond the mob's follow range, nor where solid blocks stand in the straight way (a ray half a block
// above the mob's feet to half a block above the target).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected Path path;
    protected double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** The path to the entity, or null when it is out of reach. */
    public Path m_6570_(Entity entity, int accuracy) {
        return path(entity.m_20182_(), accuracy);
    }

    private Path path(Vec3 target, int accuracy) {
        Vec3 from = mob.m_20182_().m_82520_(0, 0.5, 0), to = target.m_82520_(0, 0.5, 0);
        if (from.m_82554_(to) > mob.m_21133_(Attributes.f_22277_)) return null;
        HitResult hit = mob.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob));
        return hit.m_6662_() == HitResult.Type.MISS ? new Path(target, accuracy) : null;
    }

    /** Follows the path; none (null) stops the mob and fails. */
    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(path(new Vec3(x, y, z), 0), speed);
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_6570_(entity, 1), speed);
    }

    public void m_26573_() {
        path = null;
    }

    public boolean m_26571_() {
        return path == null;
    }

    /** Walks toward the end; straight above or below it there is nowhere to walk. */
    public void m_7638_() {
        if (path == null) return;
        Vec3 to = path.target().m_82546_(mob.m_20182_());
        double flat = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        if (flat <= 0.5 + path.accuracy() && Math.abs(to.f_82480_) < 1.5) {
            path = null;
            return;
        }
        double step = flat == 0 ? 0 : Math.min(speed, flat) / flat;
        // Sets the motion outright at speed blocks a tick, where Minecraft's navigation takes
        // speed as a factor on the mob's movement speed attribute and steers through its move
        // control.
        mob.m_20334_(to.f_82479_ * step, mob.m_20184_().f_82480_, to.f_82481_ * step);
    }
}
