// Stand-in for Minecraft's SingleQuadParticle: a particle drawn as one square of its quad size (f_107663_) in its colour.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_ = 0.1f;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    @Override
    public void m_5744_(VertexConsumer out, Camera camera, float partialTick) {
        Vec3 at = new Vec3(f_107209_ + (f_107212_ - f_107209_) * partialTick, f_107210_ + (f_107213_ - f_107210_) * partialTick,
            f_107211_ + (f_107214_ - f_107211_) * partialTick).m_82546_(camera.m_90583_());
        // The corners stay in the x-y plane around the particle's place, not turned to face the
        // camera as in Minecraft's SingleQuadParticle.
        for (int corner = 0; corner < 4; corner++) {
            float x = (corner == 1 || corner == 2 ? 1 : -1) * f_107663_, y = (corner >= 2 ? 1 : -1) * f_107663_;
            out.m_5954_((float) at.f_82479_ + x, (float) at.f_82480_ + y, (float) at.f_82481_, f_107227_, f_107228_, f_107229_, f_107230_,
                corner == 1 || corner == 2 ? 1 : 0, corner >= 2 ? 1 : 0, 0, 15728880, 0, 0, 1);
        }
    }

    /** A plain one: the kind of particle is not rebuilt, only its place, motion, colour and life. */
    public static SingleQuadParticle of(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, int color, int lifetime) {
        SingleQuadParticle particle = new SingleQuadParticle(level, x, y, z) {
            @Override
            public ParticleRenderType m_7556_() {
                return ParticleRenderType.f_107433_;
            }
        };
        particle.f_107215_ = dx;
        particle.f_107216_ = dy;
        particle.f_107217_ = dz;
        particle.f_107227_ = (color >> 16 & 255) / 255f;
        particle.f_107228_ = (color >> 8 & 255) / 255f;
        particle.f_107229_ = (color & 255) / 255f;
        particle.f_107225_ = lifetime;
        return particle;
    }
}
