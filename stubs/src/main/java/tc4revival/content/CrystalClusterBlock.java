// Stand-in for the host mod's crystal cluster: a block of one shard kind.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CrystalClusterBlock extends Block {
    private final ShardType type;

    public CrystalClusterBlock(ShardType type) {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(0.7f).m_60955_().m_60953_(state -> 7));
        this.type = type;
    }

    public ShardType type() {
        return type;
    }
}
