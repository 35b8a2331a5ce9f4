// Stand-in for the host mod's flux goo and flux gas: a block with a level of 1 to 8.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FluxBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 1, 8);

    public FluxBlock() {
        super(Properties.m_284310_().m_60910_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LEVEL);
    }
}
