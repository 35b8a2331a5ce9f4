// Stand-in for Minecraft's LookControl: the point the mob wants to look at, turned to at once on its tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected Vec3 wanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * This stub ignores yMax and xMax, which in Minecraft limit how far the mob turns each tick.
     */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        wanted = new Vec3(x, y, z);
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
        m_24950_(entity.m_20185_(), entity.m_20191_().m_82399_().f_82480_, entity.m_20189_(), yMax, xMax);
    }

    public void m_8128_() {
        if (wanted == null) return;
        Vec3 to = wanted.m_82546_(mob.m_20182_());
        mob.m_146922_((float) Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90);
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_))));
        wanted = null;
    }
}
