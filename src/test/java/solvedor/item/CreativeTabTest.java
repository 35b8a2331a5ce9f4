/*
 * Builds the mod's main creative tab and checks its layout: the dropper item first, five ethereal
 * familiar variants with ignis second, node variants ordered by their type's ordinals, and a total
 * size matching the registered items.
 */
package solvedor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

class CreativeTabTest {
    @Test
    void theModsTabListsEveryItemWithTheFamiliarsAndNodeVariantsInRegistryOrder() {
        GameTestServer.server();
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("gadomancy", "main"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        List<ItemStack> shown = tab.getDisplayItems();

        assertTrue(shown.get(0).m_150930_(Gadomancy.DROPPER_ITEM.get()));
        List<ItemStack> familiars = shown.stream().filter(stack -> stack.m_150930_(Gadomancy.ETHEREAL_FAMILIAR.get())).toList();
        assertEquals(5, familiars.size());
        assertEquals("ignis", familiars.get(1).m_41783_().m_128461_("aspect"));
        List<ItemStack> nodes = shown.stream().filter(stack -> stack.m_150930_(Gadomancy.CREATIVE_NODE.get())).toList();
        // The i-th node stack must have the type of ordinal i, so variants appear in declaration
        // order with none skipped.
        for (int i = 0; i < nodes.size(); i++) assertEquals(i, CreativeNodeItem.type(nodes.get(i)).ordinal());
        assertTrue(nodes.size() > 1);
        // The familiar and the creative node each count once among the registry entries, hence
        // minus two before their variant counts are added back.
        assertEquals(Gadomancy.ITEMS.getEntries().size() - 2 + familiars.size() + nodes.size(), shown.size());
    }
}
