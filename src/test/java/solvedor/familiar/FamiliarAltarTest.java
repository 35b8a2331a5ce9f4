/*
 * Makes an ethereal familiar on one altar and upgrades it on another, with each craft's output
 * becoming the next altar's centre. The ignis wisp essence is built once and copied for every
 * pedestal, so no two pedestals share a stack. The first craft takes the familiar's aspect from
 * the essence. The later crafts name both the familiar research and the fire research, add a fire
 * augment at level 1 and leave the aspect unchanged.
 */
package solvedor.familiar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import solvedor.InfusionAltar;
import solvedor.item.EtherealFamiliarItem;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tc4revival.aspect.TCAspects;
import tc4revival.content.MaterialType;
import tc4revival.content.RunicBaubleType;
import tc4revival.content.TCItems;
import tc4revival.content.WispEssenceItem;

class FamiliarAltarTest {
    @Test
    void anAmuletBecomesAnIgnisFamiliarThenTakesFireOnTheAltar() {
        GameTestServer.server();
        ItemStack ignis = ((WispEssenceItem) TCItems.WISP_ESSENCE.get()).of(TCAspects.catalog().require("ignis"));
        // The amulet sits at the centre, and two essences, salis and quicksilver fill the
        // pedestals.
        ItemStack familiar = new InfusionAltar(new ItemStack(TCItems.runicBauble(RunicBaubleType.AMULET)), ignis.m_41777_(), ignis.m_41777_(),
            new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS)), new ItemStack(TCItems.material(MaterialType.QUICKSILVER)))
            .craft("gadomancy:ethereal_familiar");
        assertEquals("ignis", EtherealFamiliarItem.aspect(familiar));

        // The familiar is copied onto the new altar, so the stack from the first craft is not the
        // one this altar uses up.
        ItemStack fire = new InfusionAltar(familiar.m_41777_(), ignis.m_41777_(), ignis.m_41777_(), new ItemStack(Items.f_42417_))
            .craft("gadomancy:ethereal_familiar", "gadomancy:familiar_fire");
        assertEquals(Map.of("fire", 1), EtherealFamiliarItem.augments(fire));
        assertEquals("ignis", EtherealFamiliarItem.aspect(fire));
        // The first level's ingredients don't raise it again.
        ItemStack again = new InfusionAltar(fire.m_41777_(), ignis.m_41777_(), ignis.m_41777_(), new ItemStack(Items.f_42417_))
            .craft("gadomancy:ethereal_familiar", "gadomancy:familiar_fire");
        // The augment map still reads fire at 1, not 2, after the repeat.
        assertEquals(Map.of("fire", 1), EtherealFamiliarItem.augments(again));
    }
}
