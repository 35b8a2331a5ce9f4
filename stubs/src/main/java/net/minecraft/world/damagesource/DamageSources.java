// Stand-in for Minecraft's DamageSources: the sources the mod and the stand-in make.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Gives a new source on each call, where Minecraft returns one shared generic source.
     */
    public DamageSource m_269264_() {
        return new DamageSource(DamageTypes.GENERIC, null);
    }

    /**
     * Gives a new source on each call, where Minecraft returns one shared magic source.
     */
    public DamageSource m_269425_() {
        return new DamageSource(DamageTypes.MAGIC, null);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }
}
