// Stand-in for the host mod's legacy GUI helpers: blitting a texture region or an atlas sprite (drawing is the client's part).
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class LegacyGui {
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /** A texture region drawn scaled to the given size. */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    public static void blit(GuiGraphics graphics, int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
    }
}
