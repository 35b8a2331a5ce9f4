// Stand-in for the host API's ResearchPageRenderers: the renderer an add-on's research page draws itself with, made
// from the page's data by the factory registered for the page's type, and where the book draws it.
package thaumcraft.api.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

import tc4revival.research.ResearchPage;

public class ResearchPageRenderers {
    private static final Map<ResourceLocation, Function<JsonObject, Renderer>> FACTORIES = new HashMap<>();

    /** The page's area on the book's screen. */
    public record Bounds(int x, int y, int width, int height) {
    }

    public record Context(Screen screen, Bounds bounds) {
    }

    public interface Renderer {
        void render(Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }

    public static void register(ResourceLocation type, Function<JsonObject, Renderer> factory) {
        FACTORIES.put(type, factory);
    }

    /** The renderer of another mod's page, made from its data; none when its type has no factory. */
    public static Renderer create(ResearchPage.Custom page) {
        Function<JsonObject, Renderer> factory = FACTORIES.get(new ResourceLocation(page.type()));
        return factory == null ? null : factory.apply(page.data());
    }
}
