// Stand-in for Minecraft's ItemEntity: a stack lying in the world (synched, so clients see it), with its pickup delay,
// falling and despawning, picked up by a player touching it.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private int pickupDelay;
    private int age;
    private float health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    public ItemStack m_32055_() { return f_19804_.m_135370_(DATA_ITEM); }
    public void m_32045_(ItemStack stack) { f_19804_.m_135381_(DATA_ITEM, stack); }
    public void m_32010_(int delay) { pickupDelay = delay; }
    public void m_32061_() { pickupDelay = 0; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public void m_32060_() { pickupDelay = 10; }
    /** Never despawns of age. */
    public void m_149678_() { age = Short.MIN_VALUE; }

    /** The stack never despawns of age. */
    public void m_32064_() { age = Short.MIN_VALUE; }

    /** A player touching the stack takes in what fits once the pickup delay is over; an empty stack is gone. */
    @Override
    public void m_6123_(Player player) {
        // No Forge pickup event is posted and the stack's owner or target is not checked, unlike
        // Minecraft with Forge.
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        ItemStack stack = m_32055_().m_41777_();
        if (!player.m_150109_().m_36054_(stack)) return;
        m_32045_(stack);
        if (stack.m_41619_()) m_146870_();
    }

    /** Damage wears the stack's health down; at 0 the entity is gone. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        health -= amount;
        if (health <= 0) m_146870_();
        // Always true here; Minecraft's item entity refuses some damage, such as fire for
        // fire-resistant items.
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Health", (short) health);
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (!m_32055_().m_41619_()) tag.m_128365_("Item", m_32055_().m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        health = tag.m_128448_("Health");
        age = tag.m_128448_("Age");
        pickupDelay = tag.m_128448_("PickupDelay");
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (m_32055_().m_41619_()) m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_32055_().m_41619_()) {
            m_146870_();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(m_20184_());
        m_20256_(m_20184_().m_82490_(f_19861_ ? 0.5 : 0.98));
        // A fixed 6000 ticks; with Forge the limit is the item's own lifespan, 6000 by default.
        if (age != Short.MIN_VALUE && ++age >= 6000) m_146870_();
    }
}
