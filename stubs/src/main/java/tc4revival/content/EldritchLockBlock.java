// Stand-in for the host mod's eldritch lock block: holds the ticking lock of a boss room, which a player holding the
// runed tablet activates, using the tablet up.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EldritchLockBlock extends BaseEntityBlock {
    public EldritchLockBlock() {
        super(Properties.m_284310_().m_60913_(-1f, 6000000f));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EldritchLockBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(TCEldritch.RUNED_TABLET.get()) || !(level.m_7702_(pos) instanceof EldritchLockBlockEntity lock)) return InteractionResult.PASS;
        if (!level.f_46443_ && lock.activate() && !player.m_150110_().f_35937_) held.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, TCEldritch.LOCK_BE.get(), (w, p, s, lock) -> lock.tick());
    }
}
