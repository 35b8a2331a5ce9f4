// Stand-in for the host mod's essentia mirror block entity: a mirror facing up; the stand-in links no mirrors.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaMirrorBlockEntity extends BlockEntity {
    public EssentiaMirrorBlockEntity(BlockPos pos, BlockState state) {
        super(TCArcane.ESSENTIA_MIRROR_BE.get(), pos, state);
    }

    /** Whether the mirror is bound to another one. */
    public boolean linked() {
        return false;
    }

    public Direction facing() {
        return Direction.UP;
    }
}
