// Stand-in for Minecraft's ParticleEngine: the client's list of live particles, ticked and drawn each frame.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ParticleEngine {
    /** Particles draw on the particle atlas, which is made from sprites and has no file of its own. */
    private static final RenderType ATLAS = new RenderType("particle", null);
    private final List<Particle> particles = new ArrayList<>();

    /** Makes and adds a particle of the kind: the stand-in makes every kind as a plain white square living 20 ticks. */
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        Particle particle = SingleQuadParticle.of(Minecraft.m_91087_().f_91073_, x, y, z, dx, dy, dz, 0xFFFFFF, 20);
        m_107344_(particle);
        return particle;
    }

    public void m_107344_(Particle particle) {
        particles.add(particle);
    }

    public void tick() {
        List.copyOf(particles).forEach(Particle::m_5989_);
        particles.removeIf(particle -> !particle.m_107276_());
    }

    public void render(MultiBufferSource buffers, Camera camera, float partialTick) {
        // Every particle draws into the one atlas batch whatever its render type, where
        // Minecraft's engine groups particles by their render type.
        for (Particle particle : particles) particle.m_5744_(buffers.m_6299_(ATLAS), camera, partialTick);
    }

    /** How many live particles stand in the box. */
    public int count(AABB area) {
        return (int) particles.stream().filter(particle -> area.m_82390_(new Vec3(particle.f_107212_, particle.f_107213_, particle.f_107214_))).count();
    }
}
