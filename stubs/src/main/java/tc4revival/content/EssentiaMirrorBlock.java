// Stand-in for the host mod's essentia mirror block: holds an essentia mirror block entity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaMirrorBlock extends BaseEntityBlock {
    public EssentiaMirrorBlock() {
        super(Properties.m_284310_().m_60978_(1f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EssentiaMirrorBlockEntity(pos, state);
    }
}
