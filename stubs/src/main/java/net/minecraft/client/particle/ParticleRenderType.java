// Stand-in for Minecraft's ParticleRenderType: how a particle is drawn; f_107433_ is CUSTOM, drawn by the particle.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107433_ = new ParticleRenderType() {
    };
}
