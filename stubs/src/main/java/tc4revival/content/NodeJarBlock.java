// Stand-in for the host mod's node jar block: holds a node jar; placed from an item, the jar takes the node the
// item's tag holds (as NodeJarData writes it).
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class NodeJarBlock extends BaseEntityBlock {
    public NodeJarBlock() {
        super(Properties.m_284310_().m_60978_(0.3f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NodeJarBlockEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (stack.m_41782_() && level.m_7702_(pos) instanceof NodeJarBlockEntity jar) {
            jar.contents = NodeJarData.read(stack.m_41783_());
            jar.m_6596_();
        }
    }
}
