// Stand-in for Thaumic Tinkerer's infused crop block: a crop (age 0 to 7) holding the crop's block entity.
package ttmodern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class InfusedCropBlock extends CropBlock implements EntityBlock {
    public InfusedCropBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new InfusedCropEntity(pos, state);
    }
}
