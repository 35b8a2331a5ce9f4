// Stand-in for the host mod's wisp: a floating creature of one primal aspect, picked at random when it appears.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import tc4revival.aspect.TCAspects;

public class WispEntity extends LivingEntity {
    private final String aspect;

    public WispEntity(EntityType<? extends WispEntity> type, Level level) {
        super(type, level);
        aspect = TCAspects.catalog().primals().get(m_217043_().m_188503_(6)).tag();
    }

    public String aspectTag() {
        return aspect;
    }
}
