// Stand-in for the host mod's EssentiaSources: the essentia sources around a block entity.
package tc4revival.content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public class EssentiaSources {
    /**
     * The sources within range on the face's side of the block entity (a positive step along the face), nearest
     * first, each store once. The stand-in has no essentia mirrors, so ignoreMirrors changes nothing.
     */
    public static List<EssentiaSource> availableSources(BlockEntity tile, Direction face, int range, boolean ignoreMirrors) {
        BlockPos center = tile.m_58899_();
        List<BlockPos> around = new ArrayList<>();
        for (int x = -range; x <= range; x++) for (int y = -range; y <= range; y++) for (int z = -range; z <= range; z++) {
            if (x * face.m_122429_() + y * face.m_122430_() + z * face.m_122431_() > 0) around.add(center.m_7918_(x, y, z));
        }
        around.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
        Map<Object, EssentiaSource> sources = new LinkedHashMap<>();
        for (BlockPos pos : around) {
            if (tile.m_58904_().m_7702_(pos) instanceof EssentiaSource source) sources.putIfAbsent(source.availabilityIdentity(), source);
        }
        return List.copyOf(sources.values());
    }
}
