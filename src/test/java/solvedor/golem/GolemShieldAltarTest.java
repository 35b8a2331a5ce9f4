/*
 * Infuses the runic shield into a wooden golem placer on an infusion altar and checks that the
 * result counts as upgraded and still holds the AddonTask tag written before crafting, so the
 * infusion keeps the placer's own data.
 */
package solvedor.golem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solvedor.InfusionAltar;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tc4revival.content.GolemMaterial;
import tc4revival.content.TCItems;

class GolemShieldAltarTest {
    @Test
    void aWoodenGolemPlacerTakesTheRunicShieldOnTheAltar() {
        // Starting the server first loads the registries and recipes the altar looks up.
        GameTestServer.server();
        ItemStack placer = new ItemStack(TCItems.golem(GolemMaterial.WOOD));
        placer.m_41784_().m_128359_("AddonTask", GadGolems.BREAK.toString());
        ItemStack shielded = new InfusionAltar(placer, new ItemStack(Items.f_42417_), new ItemStack(Items.f_42415_), new ItemStack(Items.f_42417_))
            .craft("gadomancy:golem_runic_shield");
        assertTrue(GolemShield.upgraded(shielded));
        assertTrue(shielded.m_41783_().m_128441_("AddonTask"));
    }
}
