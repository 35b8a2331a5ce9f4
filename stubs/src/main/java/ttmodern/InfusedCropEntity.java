// Stand-in for Thaumic Tinkerer's infused crop block entity: the crop's traits (kept, saved as "Traits") and its own
// growth: each tick while the crop is lit to 9 or more it gains a point of progress, and each 40 points take it an age
// further.
package ttmodern;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfusedCropEntity extends BlockEntity {
    private CompoundTag traits = new CompoundTag();
    private int progress;

    public InfusedCropEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkerer.INFUSED_CROP_BE.get(), pos, state);
    }

    public void tick() {
        BlockState state = m_58900_();
        int age = state.m_61143_(CropBlock.f_52244_);
        if (f_58857_ == null || age >= 7 || f_58857_.m_45524_(f_58858_.m_7494_(), 0) < 9 || ++progress < 40) return;
        progress = 0;
        f_58857_.m_7731_(f_58858_, state.m_61124_(CropBlock.f_52244_, age + 1), 2);
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        traits = tag.m_128469_("Traits").m_6426_();
        progress = tag.m_128451_("Progress");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Traits", traits.m_6426_());
        tag.m_128405_("Progress", progress);
    }
}
