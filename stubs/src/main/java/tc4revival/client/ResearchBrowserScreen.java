// Stand-in for the host mod's research browser, the research book's screen: the bundled catalog's entries as nodes,
// 16 to a row 24 px apart from (10, 10), each with the research book's icon as the icon providers present it (locked
// while the client's player has not researched it); a click on a node opens its entry, which shows the pages its
// player is shown (ResearchPages.visible), side by side: another mod's page through the renderer
// ResearchPageRenderers makes for its type, a crafting page with its recipe written in it through
// ResearchCraftingArtwork, any other its title and text from the language.
package tc4revival.client;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import tc4revival.aspect.recipe.RecipeAspectData;
import tc4revival.content.TCItems;
import tc4revival.research.PlayerKnowledge;
import tc4revival.research.ResearchBrowser;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchDefinition;
import tc4revival.research.ResearchPage;
import tc4revival.research.ResearchPages;

import thaumcraft.api.client.ResearchPageRenderers;

public class ResearchBrowserScreen extends Screen {
    private static final int WIDTH = 140, HEIGHT = 180, COLUMNS = 16, CELL = 24;
    private final List<ResearchDefinition> entries = List.copyOf(ResearchCatalogs.bundled().all());
    /** The opened entry; none while the nodes are shown. */
    private String opened;
    private List<ResearchPage> pages = List.of();
    /** Each page's renderer, made once the entry opens; none for the host's own pages. */
    private List<ResearchPageRenderers.Renderer> renderers = List.of();

    public ResearchBrowserScreen() {
        super(Component.m_237115_(TCItems.THAUMONOMICON.get().m_5524_()));
    }

    /** Opens the research entry: its pages that the client's player is shown, by what they have researched. */
    public void open(String research) {
        opened = research;
        Set<String> known = known();
        pages = ResearchPages.bundled().visible(research, known::contains, Map.of());
        renderers = pages.stream().map(page -> page.recipe() instanceof ResearchPage.Custom custom ? ResearchPageRenderers.create(custom) : null).toList();
    }

    private static Set<String> known() {
        return ClientKnowledge.snapshot().map(PlayerKnowledge::researchMarkers).orElse(Set.of());
    }

    /** A click on a node opens its entry. */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        int column = (int) Math.floor((x - 10) / CELL), index = (int) Math.floor((y - 10) / CELL) * COLUMNS + column;
        if (opened != null || column < 0 || column >= COLUMNS || index < 0 || index >= entries.size()) return false;
        open(entries.get(index).key());
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        if (opened == null) {
            Set<String> known = known();
            ResearchDefinition.Stack book = new ResearchDefinition.Stack(new RecipeAspectData.Key(TCItems.THAUMONOMICON.getId().toString(), 0), 1, false, Optional.empty(), Optional.empty());
            for (int i = 0; i < entries.size(); i++) {
                ResearchBrowser.Node node = new ResearchBrowser.Node(entries.get(i), book, !known.contains(entries.get(i).key()));
                ResearchBrowserArtwork.drawNode(graphics, node, 10 + i % COLUMNS * CELL, 10 + i / COLUMNS * CELL, partial, Util.m_137550_(), Set.of(), ResearchBrowserArtwork.ITEMS);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            ResearchPage page = pages.get(i);
            ResearchPageRenderers.Bounds bounds = new ResearchPageRenderers.Bounds(20 + i * (WIDTH + 10), 10, WIDTH, HEIGHT);
            if (renderers.get(i) != null) {
                renderers.get(i).render(new ResearchPageRenderers.Context(this, bounds), graphics, mouseX, mouseY, partial);
            } else if (page.recipe() instanceof ResearchPage.Inline) {
                ResearchCraftingArtwork.draw(this, graphics, page, i, bounds.x(), bounds.y(), mouseX, mouseY);
            } else {
                page.title().ifPresent(title -> graphics.m_280614_(f_96547_, Component.m_237115_(title), bounds.x(), bounds.y(), 0x505050, false));
                page.text().ifPresent(text -> graphics.m_280554_(f_96547_, Component.m_237115_(text), bounds.x(), bounds.y() + 12, WIDTH, 0x505050));
            }
        }
    }
}
