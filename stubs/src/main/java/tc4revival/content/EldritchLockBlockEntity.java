// Stand-in for the host mod's eldritch lock: once activated it opens after 100 ticks, giving way to the boss its
// maze was given (per the maze data of its dimension), at the middle of the boss room.
package tc4revival.content;

import java.util.List;
import java.util.OptionalInt;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EldritchLockBlockEntity extends BlockEntity {
    private static final List<Supplier<? extends EntityType<?>>> BOSSES = List.of(TCEntities.ELDRITCH_GOLEM, TCEntities.ELDRITCH_WARDEN,
        TCEntities.CULTIST_PORTAL, TCEntities.TAINTACLE_GIANT);
    /** Ticks since activation; -1 while the lock waits. */
    private int count = -1;

    public EldritchLockBlockEntity(BlockPos pos, BlockState state) {
        super(TCEldritch.LOCK_BE.get(), pos, state);
    }

    /** Starts the opening; false when it already runs. */
    public boolean activate() {
        if (count >= 0) return false;
        count = 0;
        m_6596_();
        return true;
    }

    public void tick() {
        if (count < 0 || m_58901_() || !(f_58857_ instanceof ServerLevel level) || ++count < 100) return;
        level.m_7471_(f_58858_, false);
        OptionalInt boss = EldritchMazeSavedData.get(level).boss(f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4);
        if (boss.isEmpty()) return;
        Entity entity = BOSSES.get(boss.getAsInt()).get().m_20615_(level);
        entity.m_6034_(f_58858_.m_123341_() + 1, f_58858_.m_123342_(), f_58858_.m_123343_() + 1);
        level.m_7967_(entity);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Count", count);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        count = tag.m_128451_("Count");
    }
}
