// Stand-in for the host mod's eldritch maze guardians other than the warden (the eldritch golem, the cultist portal,
// the taintacles): living entities.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EldritchBossEntity extends LivingEntity {
    public EldritchBossEntity(EntityType<? extends EldritchBossEntity> type, Level level) {
        super(type, level);
    }
}
