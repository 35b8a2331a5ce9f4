// Stand-in for the host mod's bosses: hostile mobs.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class ThaumcraftBossEntity extends Monster {
    protected ThaumcraftBossEntity(EntityType<? extends ThaumcraftBossEntity> type, Level level) {
        super(type, level);
    }
}
