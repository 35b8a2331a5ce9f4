// Stand-in for the host mod's essentia jar block: a small glass jar holding an essentia jar block entity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaJarBlock extends BaseEntityBlock {
    public EssentiaJarBlock() {
        super(Properties.m_284310_().m_60978_(0.3f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EssentiaJarBlockEntity(pos, state);
    }
}
