// Stand-in for Minecraft's MobType: what kind of creature a mob is.
package net.minecraft.world.entity;

/**
 * This stub has two kinds where Minecraft has more.
 */
public class MobType {
    public static final MobType f_21640_ = new MobType();
    public static final MobType f_21641_ = new MobType();
}
