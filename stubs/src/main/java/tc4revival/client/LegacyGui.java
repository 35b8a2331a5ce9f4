// Stand-in for the host mod's legacy GUI helpers: blitting a texture region (of a 256x256 image unless sized) or an atlas
// sprite, as one recorded quad with the texture region it shows (offsets and size).
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class LegacyGui {
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        graphics.blit(texture, x, y, (int) u, (int) v, width, height);
    }

    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        graphics.blit(texture, x, y, u, v, width, height);
    }

    /** A texture region drawn scaled to the given size. */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        graphics.blit(texture, x, y, (int) u, (int) v, regionWidth, regionHeight);
    }

    public static void blit(GuiGraphics graphics, int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
        graphics.m_280159_(x, y, z, width, height, sprite);
    }
}
