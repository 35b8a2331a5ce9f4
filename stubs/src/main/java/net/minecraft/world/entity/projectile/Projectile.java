// Stand-in for Minecraft's Projectile: a thrown or shot entity that flies on by its motion each tick.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No gravity, drag or hits; Minecraft's projectiles have them.
        m_6478_(m_20184_());
    }
}
