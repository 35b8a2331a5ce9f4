// Stand-in for Minecraft's Arrow: the plain arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No potion effects, unlike Minecraft's.
 */
public class Arrow extends AbstractArrow {
    public Arrow(Level level, double x, double y, double z) {
        super(EntityType.f_20548_, x, y, z, level);
    }
}
