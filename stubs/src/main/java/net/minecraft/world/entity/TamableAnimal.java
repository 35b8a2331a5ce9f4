// Stand-in for Minecraft's TamableAnimal: an animal a player may own.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * This stub extends PathfinderMob, not Animal as in Minecraft.
 */
public abstract class TamableAnimal extends PathfinderMob {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public abstract boolean m_21830_(LivingEntity owner);
}
