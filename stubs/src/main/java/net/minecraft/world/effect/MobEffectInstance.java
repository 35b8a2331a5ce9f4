// Stand-in for Minecraft's MobEffectInstance: an effect on an entity and its ticks left.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    /** The strength and how it shows are not kept: the stand-in's effects do nothing but last. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }

    /** One tick passes; false once the effect has run out. */
    public boolean m_19552_() {
        return --duration > 0;
    }
}
