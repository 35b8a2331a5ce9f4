// Stand-in for Minecraft's DamageType: only named through its keys (DamageTypes).
package net.minecraft.world.damagesource;

public final class DamageType {
    private DamageType() {
    }
}
