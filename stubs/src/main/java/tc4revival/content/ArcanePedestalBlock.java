// Stand-in for the host mod's arcane pedestal block: holds an arcane pedestal block entity; a player puts one of the
// held item on it, or takes its item off with an empty hand; broken, it drops its item.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ArcanePedestalBlock extends BaseEntityBlock {
    public ArcanePedestalBlock() {
        super(Properties.m_284310_().m_60978_(2.0f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ArcanePedestalBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand), on = pedestal.m_8020_(0);
        boolean take = !on.m_41619_() && held.m_41619_(), put = on.m_41619_() && !held.m_41619_() && pedestal.m_7013_(0, held);
        if (!take && !put) return InteractionResult.PASS;
        if (!level.f_46443_) {
            if (take) {
                player.m_21008_(hand, on);
                pedestal.m_6836_(0, ItemStack.f_41583_);
            } else {
                pedestal.m_6836_(0, held.m_41620_(1));
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** Taken away, the pedestal drops its item. */
    @Override
    public void m_6810_(BlockState old, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (!replacement.m_60713_(old.m_60734_()) && level.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal) {
            Containers.m_19002_(level, pos, pedestal);
        }
        super.m_6810_(old, level, pos, replacement, moving);
    }
}
