// Stand-in for the host API's ResearchPageRenderers: the renderer an add-on's research page draws itself with, and
// where the book draws it.
package thaumcraft.api.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class ResearchPageRenderers {
    /** The page's area on the book's screen. */
    public record Bounds(int x, int y, int width, int height) {
    }

    public record Context(Screen screen, Bounds bounds) {
    }

    public interface Renderer {
        void render(Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }
}
