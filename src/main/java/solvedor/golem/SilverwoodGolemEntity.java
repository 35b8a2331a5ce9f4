/*
 * Golem entity whose display name is the m_7770_ result when m_8077_ holds, and otherwise the
 * translatable silverwood golem item key.
 */
package solvedor.golem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import tc4revival.content.GolemEntity;

public class SilverwoodGolemEntity extends GolemEntity {
    public SilverwoodGolemEntity(EntityType<? extends GolemEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public Component m_7755_() {
        return m_8077_() ? m_7770_()
                : Component.m_237115_("item.gadomancy.silverwood_golem");
    }
}
