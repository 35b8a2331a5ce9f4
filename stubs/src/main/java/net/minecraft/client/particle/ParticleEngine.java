// Stand-in for Minecraft's ParticleEngine: the client's list of live particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    public void m_107344_(Particle particle) {
        particles.add(particle);
    }
}
