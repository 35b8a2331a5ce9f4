// Stand-in for Forge's MobSpawnEvent: an event about a mob being spawned in a level; PositionCheck asks whether it may
// spawn where it stands (DENY: it may not; DEFAULT: the mob's own rules decide).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    /**
     * A LevelAccessor here; Forge's event holds a ServerLevelAccessor and the spawn coordinates.
     */
    private final LevelAccessor level;

    public MobSpawnEvent(Mob mob, LevelAccessor level) {
        super(mob);
        this.level = level;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /** Why the mob spawns is not kept: no listener asks. */
    public static class PositionCheck extends MobSpawnEvent {
        public PositionCheck(Mob mob, LevelAccessor level, MobSpawnType spawnType) {
            super(mob, level);
        }
    }
}
