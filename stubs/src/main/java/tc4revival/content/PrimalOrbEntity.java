// Stand-in for the host mod's primal orb: the orb a primal focus shoots, from its shooter's place; a seeking one homes
// in on targets (the stand-in's orb only flies as an entity does, and does not keep whether it seeks).
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PrimalOrbEntity extends Entity {
    public PrimalOrbEntity(EntityType<? extends PrimalOrbEntity> type, Level level) {
        super(type, level);
    }

    public PrimalOrbEntity(Level level, LivingEntity shooter, boolean seeker) {
        super(TCEntities.PRIMAL_ORB.get(), level);
        m_146884_(shooter.m_20182_());
    }
}
