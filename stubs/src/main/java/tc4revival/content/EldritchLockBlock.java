// Stand-in for the host mod's eldritch lock block: holds the ticking lock of a boss room.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EldritchLockBlock extends BaseEntityBlock {
    public EldritchLockBlock() {
        super(Properties.m_284310_().m_60913_(-1f, 6000000f));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EldritchLockBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, TCEldritch.LOCK_BE.get(), (w, p, s, lock) -> lock.tick());
    }
}
