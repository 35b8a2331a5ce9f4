// Stand-in for Minecraft's ParticleRenderType: how a particle is drawn; f_107433_ is CUSTOM, drawn by the particle.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** TERRAIN_SHEET: quads from the block atlas. */
    ParticleRenderType f_107429_ = new ParticleRenderType() {
    };
    ParticleRenderType f_107433_ = new ParticleRenderType() {
    };
}
