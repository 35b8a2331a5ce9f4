// Stand-in for the host mod's PermanentItemEntity: a special item entity that never despawns of age.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class PermanentItemEntity extends SpecialItemEntity {
    public PermanentItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        m_32064_();
    }
}
