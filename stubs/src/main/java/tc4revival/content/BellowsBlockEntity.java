// Stand-in for the host mod's bellows block entity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BellowsBlockEntity extends BlockEntity {
    public BellowsBlockEntity(BlockPos pos, BlockState state) {
        super(TCArcane.BELLOWS_BE.get(), pos, state);
    }
}
