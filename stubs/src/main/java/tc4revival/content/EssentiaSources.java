// Stand-in for the host mod's EssentiaSources: the essentia sources around a block entity, and drawing from them.
package tc4revival.content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;

/** The stand-in has no essentia mirrors, so ignoreMirrors changes nothing. */
public class EssentiaSources {
    /** The sources within range on the face's side of the block entity, nearest first, each store once. */
    public static List<EssentiaSource> availableSources(BlockEntity tile, Direction face, int range, boolean ignoreMirrors) {
        Map<Object, EssentiaSource> sources = new LinkedHashMap<>();
        for (BlockPos pos : around(tile, face, range)) {
            if (tile.m_58904_().m_7702_(pos) instanceof EssentiaSource source) sources.putIfAbsent(source.availabilityIdentity(), source);
        }
        return List.copyOf(sources.values());
    }

    /** Takes one unit of the aspect from the nearest source within range on the face's side; returns where it came from. */
    public static Optional<BlockPos> drain(BlockEntity tile, Aspect aspect, Direction face, int range, boolean ignoreMirrors) {
        for (BlockPos pos : around(tile, face, range)) {
            if (tile.m_58904_().m_7702_(pos) instanceof EssentiaSource source && source.takeFromContainer(aspect, 1)) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    /** The positions within range on the face's side of the block entity (a positive step along the face), nearest first. */
    private static List<BlockPos> around(BlockEntity tile, Direction face, int range) {
        BlockPos center = tile.m_58899_();
        List<BlockPos> around = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-range, -range, -range), center.m_7918_(range, range, range))) {
            int step = (pos.m_123341_() - center.m_123341_()) * face.m_122429_() + (pos.m_123342_() - center.m_123342_()) * face.m_122430_()
                + (pos.m_123343_() - center.m_123343_()) * face.m_122431_();
            if (step > 0) around.add(pos);
        }
        around.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
        return around;
    }
}
