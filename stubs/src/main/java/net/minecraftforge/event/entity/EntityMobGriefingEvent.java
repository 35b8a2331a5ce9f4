// Stand-in for Forge's EntityMobGriefingEvent: asks whether a mob may change the world; DENY forbids it,
// DEFAULT leaves it to the mobGriefing rule (on).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
