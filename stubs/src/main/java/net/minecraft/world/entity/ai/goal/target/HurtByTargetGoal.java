// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob, once per hurt.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    protected final PathfinderMob mob;
    protected int timestamp;

    /**
     * The classes are ignored here; Minecraft's goal skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** Would call other mobs of the kind to help; the stand-in's mob keeps the fight to itself. */
    public HurtByTargetGoal m_26044_(Class<?>... exceptions) {
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        return mob.m_21213_() != timestamp && attacker != null && attacker.m_6084_() && mob.m_6779_(attacker);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        timestamp = mob.m_21213_();
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
