// Stand-in for the host mod's arcane pedestal block: holds an arcane pedestal block entity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcanePedestalBlock extends BaseEntityBlock {
    public ArcanePedestalBlock() {
        super(Properties.m_284310_().m_60978_(2.0f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ArcanePedestalBlockEntity(pos, state);
    }
}
