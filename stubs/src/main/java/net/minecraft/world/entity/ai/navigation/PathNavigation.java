// Stand-in for Minecraft's PathNavigation: plain straight-line movement (no pathfinding), speed blocks a tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected Path path;
    protected double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Path m_6570_(Entity entity, int accuracy) {
        return new Path(entity.m_20182_(), accuracy);
    }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(new Path(new Vec3(x, y, z), 0), speed);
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

    public void m_7638_() {
        if (path == null) return;
        Vec3 to = path.target().m_82546_(mob.m_20182_());
        double flat = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        if (flat <= 0.5 + path.accuracy() && Math.abs(to.f_82480_) < 1.5) {
            path = null;
            return;
        }
        double step = Math.min(speed, flat) / flat;
        mob.m_20334_(to.f_82479_ * step, mob.m_20184_().f_82480_, to.f_82481_ * step);
    }
}
