// Stand-in for the host mod's taint fibres: a thin growth that spreads onto empty places above solid ground.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TaintFibreBlock extends Block {
    public TaintFibreBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(1f));
    }

    /** Grows fibres at pos when it is empty and rests on a block. */
    public static void spread(ServerLevel level, BlockPos pos) {
        if (level.m_46859_(pos) && !level.m_46859_(pos.m_7495_())) level.m_46597_(pos, TCArcane.TAINT_FIBRE.get().m_49966_());
    }
}
