// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest entity of a kind within range.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> type;
    protected final float distance;
    protected Entity lookAt;
    protected int time;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
        this.mob = mob;
        this.type = type;
        this.distance = distance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02f) return false;
        // This stub always picks the nearest match in range, while Minecraft's goal looks at the
        // mob's current target first when it has one.
        lookAt = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(distance), entity -> entity != mob).stream()
            .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt.m_6084_() && mob.m_20280_(lookAt) <= distance * distance && time > 0;
    }

    @Override
    public void m_8056_() {
        time = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(lookAt, 10, mob.m_8132_());
        time--;
    }
}
