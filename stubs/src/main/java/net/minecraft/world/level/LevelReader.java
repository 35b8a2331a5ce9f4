// Stand-in for Minecraft's LevelReader: reading a level's blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** The stand-in's levels hold no chunks: every position is loaded. */
    default boolean m_46805_(BlockPos pos) {
        return true;
    }
}
