// Stand-in for Minecraft's RenderType: a named draw state with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** Translucent blocks, from the block atlas. */
    public static RenderType m_110466_() {
        return new RenderType("translucent", new ResourceLocation("textures/atlas/blocks.png"));
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return new RenderType("entity_solid", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }
}
