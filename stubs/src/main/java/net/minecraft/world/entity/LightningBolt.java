// Stand-in for Minecraft's LightningBolt: a bolt that strikes where it is and is gone after a few ticks (it sets no
// fires and harms nothing in the stand-in).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= 3) m_146870_();
    }
}
