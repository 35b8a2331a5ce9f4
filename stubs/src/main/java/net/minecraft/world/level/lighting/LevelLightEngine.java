// Stand-in for Minecraft's LevelLightEngine: plain light levels only, each checked block keeping the light it
// gives off.
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelLightEngine {
    private final Level level;
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();

    public LevelLightEngine(Level level) {
        this.level = level;
    }

    /** The brightest light reaching pos: each lit block's light less one per block of (Manhattan) distance. */
    public int brightness(BlockPos pos) {
        int best = 0;
        for (Map.Entry<BlockPos, Integer> lit : blockLight.entrySet()) {
            BlockPos at = lit.getKey();
            // Blocks in between never dim the light in this stub. In Minecraft, opaque blocks stop
            // it.
            int distance = Math.abs(at.m_123341_() - pos.m_123341_()) + Math.abs(at.m_123342_() - pos.m_123342_()) + Math.abs(at.m_123343_() - pos.m_123343_());
            best = Math.max(best, lit.getValue() - distance);
        }
        return best;
    }

    /** Reads the block's light emission again. */
    public void m_7174_(BlockPos pos) {
        int light = level.m_8055_(pos).getLightEmission(level, pos);
        if (light > 0) blockLight.put(pos, light); else blockLight.remove(pos);
    }
}
