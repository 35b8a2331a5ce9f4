// Stand-in for Minecraft's TerrainParticle: a bit of a block, its quad size about a tenth of a block, drawn as a square
// in its colour.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TerrainParticle extends SingleQuadParticle {
    public TerrainParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, BlockState state, BlockPos pos) {
        super(level, x, y, z);
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
        f_107663_ = 0.1f * (f_107223_.m_188501_() * 0.5f + 0.5f);
        f_107226_ = 1;
    }

    /**
     * This stub reports the custom render type, where Minecraft's TerrainParticle uses the terrain
     * sheet.
     */
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }
}
