// Stand-in for Minecraft's AbstractArrow: a shot projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Hits and sticks nowhere, unlike Minecraft's.
 */
public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        super(type, level);
        m_6034_(x, y, z);
    }
}
