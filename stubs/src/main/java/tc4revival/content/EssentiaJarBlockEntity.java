// Stand-in for the host mod's essentia jar: holds up to its capacity of one aspect.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class EssentiaJarBlockEntity extends BlockEntity implements EssentiaSource {
    private Aspect aspect;
    private int amount;

    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) {
        this(TCArcane.ESSENTIA_JAR_BE.get(), pos, state);
    }

    protected EssentiaJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Aspect aspect() {
        return aspect;
    }

    public int amount() {
        return amount;
    }

    public int capacity() {
        return 64;
    }

    /** Adds what fits of the aspect (none when the jar holds another); returns what is left over. */
    public int addToContainer(Aspect added, int count) {
        if (count <= 0 || (amount > 0 && !added.equals(aspect))) return count;
        int stored = Math.min(count, capacity() - amount);
        aspect = added;
        amount += stored;
        m_6596_();
        return count - stored;
    }

    @Override
    public boolean takeFromContainer(Aspect taken, int count) {
        if (amount < count || !taken.equals(aspect)) return false;
        amount -= count;
        if (amount == 0) aspect = null;
        m_6596_();
        return true;
    }
}
