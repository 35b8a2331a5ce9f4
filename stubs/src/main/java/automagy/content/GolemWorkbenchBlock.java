// Stand-in for Automagy's golem workbench block: it holds the workbench's block entity.
package automagy.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GolemWorkbenchBlock extends BaseEntityBlock {
    public GolemWorkbenchBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5f));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GolemWorkbenchBlockEntity(pos, state);
    }
}
