// Stand-in for the host mod's essentia jar block entity: one aspect up to its capacity, drawn from as an essentia
// source.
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

    public EssentiaJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int capacity() { return 64; }
    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }

    /** Adds what fits and returns the leftover. */
    public int addToContainer(Aspect added, int count) {
        if (count <= 0 || (amount > 0 && !added.equals(aspect))) return count;
        int taken = Math.min(count, capacity() - amount);
        aspect = added;
        amount += taken;
        changed();
        return count - taken;
    }

    /** Takes exactly count of the aspect, or nothing. */
    @Override
    public boolean takeFromContainer(Aspect taken, int count) {
        if (amount < count || !taken.equals(aspect)) return false;
        amount -= count;
        if (amount == 0) aspect = null;
        changed();
        return true;
    }

    public void changed() {
        m_6596_();
    }
}
