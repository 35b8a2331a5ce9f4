// Stand-in for the host mod's ResearchBrowserArtwork: draws a node of the research browser, its icon as the registered
// icon providers present it at that time, with their overlays on top (the node's frame and highlight are not drawn).
package tc4revival.client;

import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import tc4revival.research.ResearchBrowser;
import tc4revival.research.ResearchDefinition;

import thaumcraft.api.client.ResearchPresentationClient;

public class ResearchBrowserArtwork {
    public interface ItemIcon {
        void draw(GuiGraphics graphics, ResearchDefinition.Stack stack, int x, int y, boolean locked);
    }

    /** The icon drawn as its item. */
    public static final ItemIcon ITEMS = (graphics, stack, x, y, locked) -> graphics.m_280480_(stack.item(), x, y);

    public static void drawNode(GuiGraphics graphics, ResearchBrowser.Node node, int x, int y, float ticks, long milliseconds,
            Set<String> highlighted, ItemIcon icon) {
        ResearchPresentationClient.Icon shown = ResearchPresentationClient.icon(node.research().key(), node.icon(), milliseconds);
        icon.draw(graphics, shown.stack(), x, y, node.locked());
        for (ResourceLocation overlay : shown.overlays()) LegacyGui.blit(graphics, overlay, x, y, 0, 0, 16, 16, 16, 16);
    }
}
