// Stand-in for the host mod's eldritch portal block: the portal the maze's rooms and exits show (its own travel is
// not what the add-on uses, so it holds no block entity).
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EldritchPortalBlock extends BaseEntityBlock {
    public EldritchPortalBlock() {
        super(Properties.m_284310_().m_60913_(-1f, 6000000f).m_60910_().m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return null;
    }
}
