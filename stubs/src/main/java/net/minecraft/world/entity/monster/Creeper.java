// Stand-in for Minecraft's Creeper: its fuse (f_32270_) swells while a player is within 3 blocks and shrinks
// otherwise; at 30 it explodes as a mob and is gone.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Mob implements Enemy {
    private int f_32270_;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Any nearby player counts; Minecraft's creeper swells at its target, and a charged one
        // blasts twice as hard.
        boolean near = !m_9236_().m_45976_(Player.class, m_20191_().m_82400_(3)).isEmpty();
        f_32270_ = Math.max(0, f_32270_ + (near ? 1 : -1));
        if (f_32270_ >= 30) {
            m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 3, Level.ExplosionInteraction.MOB);
            m_146870_();
        }
    }
}
