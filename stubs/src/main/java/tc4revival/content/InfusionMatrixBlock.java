// Stand-in for the host mod's infusion matrix block: holds the ticking infusion matrix block entity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionMatrixBlock extends BaseEntityBlock {
    public InfusionMatrixBlock() {
        super(Properties.m_284310_().m_60978_(2.0f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new InfusionMatrixBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, TCArcane.INFUSION_MATRIX_BE.get(), (w, p, s, matrix) -> matrix.tick());
    }
}
