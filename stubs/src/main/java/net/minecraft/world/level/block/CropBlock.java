// Stand-in for Minecraft's CropBlock: a crop of age 0 to 7 that grows a stage on a random tick while lit to 9 or more
// (growth speed from the soil around is not modelled).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty f_52244_ = IntegerProperty.m_61631_("age", 0, 7);

    public CropBlock(Properties properties) {
        super(properties.m_60910_().m_60977_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52244_);
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return state.m_61143_(f_52244_) < 7;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(f_52244_);
        // Vanilla grows only by chance on each random tick, weighted by the soil around; here
        // every lit random tick grows a stage.
        if (age < 7 && level.m_45524_(pos, 0) >= 9) level.m_7731_(pos, state.m_61124_(f_52244_, age + 1), 2);
    }
}
