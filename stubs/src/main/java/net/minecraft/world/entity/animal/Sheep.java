// Stand-in for Minecraft's Sheep: an animal whose wool is shorn or grown.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    /**
     * A plain field, not synched data as in Minecraft, so clients aren't told.
     */
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public boolean m_29875_() { return sheared; }
    public void m_29878_(boolean value) { sheared = value; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Sheared", sheared);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        sheared = tag.m_128471_("Sheared");
    }
}
