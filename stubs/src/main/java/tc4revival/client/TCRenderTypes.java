// Stand-in for the host mod's render types.
package tc4revival.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class TCRenderTypes {
    /** Glowing, see-through quads with the given texture, as the host draws its runes and wisps. */
    public static RenderType runes(ResourceLocation texture) {
        return new RenderType("thaumcraft_runes", texture);
    }

    /** Soft, glowing particle quads (wisps). */
    public static RenderType softParticles(ResourceLocation texture) {
        return new RenderType("thaumcraft_soft_particles", texture);
    }

    /** See-through quads with the given texture, unfiltered, as the host draws its vortices. */
    public static RenderType sharpTranslucent(ResourceLocation texture) {
        return new RenderType("thaumcraft_sharp_translucent", texture);
    }

    /** Round, see-through particles (bubbles). */
    public static RenderType orb(ResourceLocation texture) {
        return new RenderType("thaumcraft_orb", texture);
    }
}
