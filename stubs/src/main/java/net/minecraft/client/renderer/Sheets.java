// Stand-in for Minecraft's Sheets: the render types that draw from the block atlas.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");

    public static RenderType m_110792_() {
        return new RenderType("entity_translucent_cull", BLOCK_ATLAS);
    }
}
