// Stand-in for Minecraft's Sensing: line of sight from eye to eye, blocked by blocks with a collision shape.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    protected final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean m_148306_(Entity other) {
        // Samples box centres a quarter block apart; Minecraft's Sensing also caches answers per
        // tick.
        Vec3 from = mob.m_20191_().m_82399_(), to = other.m_20191_().m_82399_();
        int steps = (int) Math.ceil(from.m_82554_(to) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 at = from.m_82549_(to.m_82546_(from).m_82490_((double) i / steps));
            if (mob.m_9236_().m_45756_(new AABB(at, at).m_82400_(0.01))) return false;
        }
        return true;
    }
}
