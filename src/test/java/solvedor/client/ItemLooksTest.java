/*
 * Reads the tints, names and item-model property values the client holds for some of the mod's
 * items. property looks up a property in the gadomancy namespace for the stack's item and calls it
 * with client.f_91073_, a null entity and 0. The golem test then adds tags one at a time and
 * watches the value rise.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The tints and item-model properties GadomancyClient registers, as the client reads them. */
class ItemLooksTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void theDarknessElementIsBlackAndAnAuraCoresFirstLayerTakesItsColour() {
        assertEquals(0, client.itemColors().m_92676_(new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()), 0));
        ItemStack ignis = new ItemStack(Gadomancy.AURA_CORES.get("ignis").get());
        // For ignis, tint index 0 is the aspect colour 0xFF3C01 and index 1 stays 0xFFFFFF, so
        // only the first layer is coloured.
        assertEquals(List.of(0xFF3C01, 0xFFFFFF), List.of(client.itemColors().m_92676_(ignis, 0), client.itemColors().m_92676_(ignis, 1)));
        // A blank core has no aspect, so even its first layer keeps 0xFFFFFF.
        assertEquals(0xFFFFFF, client.itemColors().m_92676_(new ItemStack(Gadomancy.AURA_CORES.get("blank").get()), 0));
    }

    @Test
    void aBlockItemIsNamedAsItsBlockInTheLanguage() {
        assertEquals("Ancient Pedestal", new ItemStack(Gadomancy.ANCIENT_PEDESTAL_ITEM.get()).m_41786_().getString());
    }

    private float property(ItemStack stack, String name) {
        return ItemProperties.getProperty(stack.m_41720_(), new ResourceLocation("gadomancy", name)).call(stack, client.f_91073_, null, 0);
    }

    @Test
    void theGolemsConfigurationAndThePackagesWrapperPickTheirModels() {
        ItemStack golem = Gadomancy.SILVERWOOD_GOLEM.get().m_7968_();
        assertEquals(0, property(golem, "golem_configuration"));
        golem.m_41784_().m_128359_("core", "break");
        // Setting the core tag to "break" must give exactly the float 2 / 3f, and adding the
        // advanced flag must then give 1.
        assertEquals(2 / 3f, property(golem, "golem_configuration"));
        golem.m_41784_().m_128379_("advanced", true);
        assertEquals(1, property(golem, "golem_configuration"));
        // The plain and the disguised package share the essentia_wrapper property: it reads 0
        // until the boolean tag is set and 1 afterwards.
        for (Item item : List.of(Gadomancy.PACKAGE.get(), Gadomancy.DISGUISED_PACKAGE.get())) {
            ItemStack wrapped = new ItemStack(item);
            assertEquals(0, property(wrapped, "essentia_wrapper"));
            wrapped.m_41784_().m_128379_("essentia_wrapper", true);
            assertEquals(1, property(wrapped, "essentia_wrapper"));
        }
    }
}
