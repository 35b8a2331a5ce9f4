// Stand-in for Minecraft's ItemEntity: a stack lying in the world, with its pickup delay, falling and despawning.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { item = stack; }
    public void m_32010_(int delay) { pickupDelay = delay; }
    public void m_32061_() { pickupDelay = 0; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public void m_32060_() { pickupDelay = 10; }
    /** Never despawns of age. */
    public void m_149678_() { age = Short.MIN_VALUE; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(m_20184_());
        m_20256_(m_20184_().m_82490_(f_19861_ ? 0.5 : 0.98));
        if (age != Short.MIN_VALUE && ++age >= 6000) m_146870_();
    }
}
