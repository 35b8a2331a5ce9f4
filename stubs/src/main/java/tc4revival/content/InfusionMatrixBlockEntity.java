// Stand-in for the host mod's infusion matrix block entity: whether it is crafting, and the instability it gathers.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionMatrixBlockEntity extends BlockEntity {
    protected boolean crafting;
    protected int instability;

    public InfusionMatrixBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean crafting() {
        return crafting;
    }

    public void addInstability(int amount) {
        instability += amount;
    }
}
