// Stand-in for the host mod's EssentiaSources: draws essentia for a block entity from the sources around it.
package tc4revival.content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;

public class EssentiaSources {
    /**
     * Takes one unit of the aspect from the nearest source within range on the face's side of the block entity (a
     * positive step along the face); returns where it came from. The stand-in has no essentia mirrors, so
     * ignoreMirrors changes nothing.
     */
    public static Optional<BlockPos> drain(BlockEntity tile, Aspect aspect, Direction face, int range, boolean ignoreMirrors) {
        BlockPos center = tile.m_58899_();
        List<BlockPos> around = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-range, -range, -range), center.m_7918_(range, range, range))) {
            int step = (pos.m_123341_() - center.m_123341_()) * face.m_122429_() + (pos.m_123342_() - center.m_123342_()) * face.m_122430_()
                + (pos.m_123343_() - center.m_123343_()) * face.m_122431_();
            if (step > 0) around.add(pos);
        }
        around.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
        for (BlockPos pos : around) {
            if (tile.m_58904_().m_7702_(pos) instanceof EssentiaSource source && source.takeFromContainer(aspect, 1)) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }
}
