// Stand-in for Minecraft's LivingEntity: hands, attributes, health, effects (which act, put their modifiers on and run
// out as it ticks), who hurt whom, and ticking with Forge's living events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };
    private final ItemStack[] armor = { ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_ };
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final AttributeMap attributes = new AttributeMap();
    private float health = 20;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor)[slot.m_20749_()];
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor)[slot.m_20749_()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22146_(attribute).m_22135_(); }
    public MobType m_6336_() { return MobType.f_21640_; }
    public int m_21230_() { return 0; }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** Adds the effect; one already running is replaced (its modifiers taken off, the new ones put on). */
    public boolean m_7292_(MobEffectInstance effect) {
        // This always returns true and posts no Forge effect event in this stub, whereas Minecraft
        // merges the effect with a running one of the same kind, keeping the stronger or longer,
        // and can refuse it.
        MobEffectInstance old = effects.put(effect.m_19544_(), effect);
        if (old != null) old.m_19544_().m_6386_(this, attributes, old.m_19564_());
        effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) effect.m_6386_(this, attributes, removed.m_19564_());
        return removed != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        List.copyOf(effects.keySet()).forEach(this::m_21195_);
        return any;
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }

    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
    }

    public void m_21335_(Entity target) {
        lastHurtMob = target instanceof LivingEntity living ? living : null;
        lastHurtMobTimestamp = f_19797_;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }

    /** Forge's LivingHurtEvent sets the damage taken; no armor or invulnerability time. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            attacker.m_21335_(this);
        }
        if (event.getAmount() > 0) m_21153_(health - event.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Dies: a plain living entity is taken out of its level. */
    public void m_6667_(DamageSource source) {
        // This stub posts no LivingDeathEvent and drops nothing, unlike Minecraft with Forge.
        m_146870_();
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        for (MobEffectInstance effect : List.copyOf(effects.values())) {
            if (effect.m_19544_().m_6584_(effect.m_19557_(), effect.m_19564_())) effect.m_19544_().m_6742_(this, effect.m_19564_());
            if (!effect.m_19552_() && effects.get(effect.m_19544_()) == effect) m_21195_(effect.m_19544_());
        }
        m_8107_();
    }

    /** The server's AI step, then plain falling (none for an entity set to no gravity) and the move: horizontal motion lasts one tick. */
    public void m_8107_() {
        if (!m_9236_().f_46443_) m_6140_();
        m_6478_(m_20184_().m_82520_(0, m_20068_() ? 0 : -0.08, 0));
        m_20256_(new Vec3(0, f_19861_ ? 0 : m_20184_().f_82480_ * 0.98, 0));
    }

    protected void m_6140_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only Health is written in this stub; Minecraft also saves effects, attributes and much
        // more.
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
