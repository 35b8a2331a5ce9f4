// Stand-in for Minecraft's Slime: a hostile mob of a size, which sets its box and, when asked, its health.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Slime extends Mob implements Enemy {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    public void m_7839_(int value, boolean resetHealth) {
        size = value;
        // Only max health follows size here; Minecraft's slime also rescales its box, speed and
        // attack damage.
        m_21051_(Attributes.f_22276_).m_22100_(value * value);
        if (resetHealth) m_21153_(m_21233_());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", size - 1);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        size = tag.m_128451_("Size") + 1;
    }
}
