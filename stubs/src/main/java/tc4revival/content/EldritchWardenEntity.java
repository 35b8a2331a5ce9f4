// Stand-in for the host mod's Eldritch Warden: the boss of its eldritch maze, a living entity.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EldritchWardenEntity extends LivingEntity {
    public EldritchWardenEntity(EntityType<? extends EldritchWardenEntity> type, Level level) {
        super(type, level);
    }
}
