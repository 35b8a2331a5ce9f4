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

    /** Reads the block's light emission again. */
    public void m_7174_(BlockPos pos) {
        blockLight.put(pos, level.m_8055_(pos).getLightEmission(level, pos));
    }
}
