// Stand-in for Minecraft's TerrainParticle: a bit of a block, its quad size (f_107663_) about a tenth of a block, drawn
// as a square in its colour.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TerrainParticle extends Particle {
    protected float f_107663_;

    public TerrainParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, BlockState state, BlockPos pos) {
        super(level, x, y, z);
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
        f_107663_ = 0.1f * (f_107223_.m_188501_() * 0.5f + 0.5f);
        f_107226_ = 1;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }

    @Override
    public void m_5744_(VertexConsumer out, Camera camera, float partialTick) {
        Vec3 at = new Vec3(f_107209_ + (f_107212_ - f_107209_) * partialTick, f_107210_ + (f_107213_ - f_107210_) * partialTick,
            f_107211_ + (f_107214_ - f_107211_) * partialTick).m_82546_(camera.m_90583_());
        for (int corner = 0; corner < 4; corner++) {
            float x = (corner == 1 || corner == 2 ? 1 : -1) * f_107663_, y = (corner >= 2 ? 1 : -1) * f_107663_;
            out.m_5954_((float) at.f_82479_ + x, (float) at.f_82480_ + y, (float) at.f_82481_, f_107227_, f_107228_, f_107229_, 1,
                corner == 1 || corner == 2 ? 1 : 0, corner >= 2 ? 1 : 0, 0, 15728880, 0, 0, 1);
        }
    }
}
