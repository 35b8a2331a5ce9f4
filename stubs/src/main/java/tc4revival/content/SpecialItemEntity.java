// Stand-in for the host mod's SpecialItemEntity: the item entity the host spawns for its own items; it hovers.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class SpecialItemEntity extends ItemEntity {
    public SpecialItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }
}
