// Stand-in for the host mod's cultists: hostile mobs.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class CultistEntity extends Monster {
    protected CultistEntity(EntityType<? extends CultistEntity> type, Level level) {
        super(type, level);
    }
}
